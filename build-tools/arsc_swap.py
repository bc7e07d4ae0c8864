"""Exchanges the resource type ids 0x7f01 and 0x7f04 in a resources apk and its R.txt.

aapt 1 insists that attr is type 0x01, while the checked-in com.selmeno.core.R has anim at 0x7f01 and
attr at 0x7f04; public.xml therefore pins them exchanged, and this puts them back: the type and
type-spec chunk ids, the package's type-name pool, every reference in the table and in each compiled
XML file, and R.txt.
Usage: arsc_swap.py IN.apk OUT.apk IN-R.txt OUT-R.txt
"""
import re
import struct
import sys
import zipfile

A, B = 0x01, 0x04


def swap_id(v):
    if v >> 24 == 0x7F and ((v >> 16) & 0xFF) in (A, B):
        t = (v >> 16) & 0xFF
        return (v & 0xFF00FFFF) | ((B if t == A else A) << 16)
    return v


REF_TYPES = (0x01, 0x02, 0x07, 0x08)


def fix_u32(buf, off):
    struct.pack_into('<I', buf, off, swap_id(struct.unpack_from('<I', buf, off)[0]))


def fix_value(buf, off):  # Res_value: size u16, res0 u8, dataType u8, data u32
    if buf[off + 3] in REF_TYPES:
        fix_u32(buf, off + 4)


def fix_table(buf):
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    off = hsize
    while off < size:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0200:
            fix_package(buf, off)
        off += csize


def fix_package(buf, p):
    _, hsize, size = struct.unpack_from('<HHI', buf, p)
    if struct.unpack_from('<I', buf, p + 8)[0] != 0x7F:
        return
    type_strings = p + struct.unpack_from('<I', buf, p + 268)[0]
    # type names are in type id order: exchange entries A-1 and B-1 of the pool's offset table
    sp_hsize = struct.unpack_from('<H', buf, type_strings + 2)[0]
    offs = type_strings + sp_hsize
    o1, o2 = offs + 4 * (A - 1), offs + 4 * (B - 1)
    v1, v2 = struct.unpack_from('<I', buf, o1)[0], struct.unpack_from('<I', buf, o2)[0]
    struct.pack_into('<I', buf, o1, v2)
    struct.pack_into('<I', buf, o2, v1)
    off = p + hsize
    while off < p + size:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype in (0x0201, 0x0202):
            tid = buf[off + 8]
            if tid in (A, B):
                buf[off + 8] = B if tid == A else A
        if ctype == 0x0201:
            fix_type(buf, off, chsize)
        off += csize


def fix_type(buf, t, hsize):
    flags = buf[t + 9]
    count, entries_start = struct.unpack_from('<II', buf, t + 12)
    if flags & 0x01:
        raise SystemExit('sparse type chunks are not expected from aapt 1')
    for i in range(count):
        eo = struct.unpack_from('<I', buf, t + hsize + 4 * i)[0]
        if eo == 0xFFFFFFFF:
            continue
        e = t + entries_start + eo
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if eflags & 0x0001:  # complex: parent, count, maps
            fix_u32(buf, e + 8)
            n = struct.unpack_from('<I', buf, e + 12)[0]
            m = e + esize
            for _ in range(n):
                fix_u32(buf, m)
                fix_value(buf, m + 4)
                m += 12
        else:
            fix_value(buf, e + esize)


def fix_xml(buf):
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    off = hsize
    while off < size:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0180:
            for o in range(off + chsize, off + csize, 4):
                fix_u32(buf, o)
        elif ctype == 0x0102:
            ext = off + chsize
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                fix_value(buf, ext + astart + i * asize + 12)
        off += csize


def main(src, dst, rtxt, rtxt_out):
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == 'resources.arsc':
                buf = bytearray(data)
                fix_table(buf)
                data = bytes(buf)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                buf = bytearray(data)
                fix_xml(buf)
                data = bytes(buf)
            zout.writestr(info, data)
    with open(rtxt) as f:
        text = f.read()
    with open(rtxt_out, 'w') as f:
        f.write(re.sub(r'0x[0-9a-fA-F]{8}', lambda m: '0x%08x' % swap_id(int(m.group(0), 16)), text))


if __name__ == '__main__':
    main(*sys.argv[1:5])
