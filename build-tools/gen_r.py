"""Writes R classes from aapt's R.txt and checks the checked-in com.selmeno.core.R against it.

The app's own packages (and those listed in stubs/r-packages.txt) get every symbol; each library
package gets the symbols of its AAR's R.txt, with the app's final ids.
Usage: gen_r.py R.txt LIB_PACKAGES STUB_PACKAGES CORE_R_JAVA OUT_DIR
"""
import os
import re
import sys

OWN = ['com.selmeno.base', 'com.selmeno.widgets', 'com.selmeno.gsy.player']


def parse(path):
    syms = {}  # (type, name) -> (java type, value)
    for line in open(path):
        m = re.match(r'(int(?:\[\])?) (\w+) (\w+) (.*)$', line.strip())
        if m:
            syms[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
    return syms


def write(out, pkg, syms, keys):
    by_type = {}
    for k in sorted(keys):
        by_type.setdefault(k[0], []).append(k[1])
    lines = ['package %s;' % pkg, 'public final class R {']
    for t, names in sorted(by_type.items()):
        lines.append('public static final class %s {' % t)
        for n in names:
            jt, v = syms[(t, n)]
            lines.append('public static final %s %s = %s;' % (jt, n, v if jt == 'int' else 'new int[]' + v))
        lines.append('}')
    lines.append('}')
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('\n'.join(lines) + '\n')


def check_core(core_java, syms):
    bad = []
    src = open(core_java).read()
    for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', src, re.S):
        t = m.group(1)
        if t == 'styleable':
            continue
        for n, v in re.findall(r'public static final int (\w+) = (\d+);', m.group(2)):
            got = syms.get((t, n))
            if got is None or int(got[1], 16) != int(v):
                bad.append('%s/%s: R.java 0x%08x, built %s' % (t, n, int(v), got and got[1]))
    if bad:
        sys.exit('com.selmeno.core.R ids differ from the built resources:\n' + '\n'.join(bad))


def main(rtxt, libs, stub_pkgs, core_java, out):
    syms = parse(rtxt)
    check_core(core_java, syms)
    own = list(OWN)
    if os.path.exists(stub_pkgs):
        own += [l.strip() for l in open(stub_pkgs) if l.strip() and not l.startswith('#')]
    for pkg in own:
        write(out, pkg, syms, syms.keys())
    lib_keys = {}
    for line in open(libs):
        pkg, path = line.split()
        if pkg in own or pkg == 'com.selmeno.core':
            continue
        lib_keys.setdefault(pkg, set()).update(k for k in parse(path) if k in syms)
    for pkg, keys in lib_keys.items():
        write(out, pkg, syms, keys)


if __name__ == '__main__':
    main(*sys.argv[1:6])
