"""Points the served SmartRefreshLayout classes, built against the old android.support library, at AndroidX.

Rewrites the class names in each class file's constant pool (what Android's Jetifier does for such
libraries). Usage: jetify.py DIR...
"""
import os
import struct
import sys

MAP = [
    ('android/support/v4/view/animation/', 'androidx/interpolator/view/animation/'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/', 'androidx/core/widget/'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/graphics/', 'androidx/core/graphics/'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/annotation/', 'androidx/annotation/'),
]
MAP += [(a.replace('/', '.'), b.replace('/', '.')) for a, b in MAP]


def rename(s):
    for a, b in MAP:
        s = s.replace(a.encode(), b.encode())
    return s


def jetify(data):
    out = bytearray(data[:10])
    count = struct.unpack_from('>H', data, 8)[0]
    i, p = 1, 10
    while i < count:
        tag = data[p]
        if tag == 1:
            n = struct.unpack_from('>H', data, p + 1)[0]
            raw = data[p + 3:p + 3 + n]
            enc = rename(bytes(raw))
            out += bytes([1]) + struct.pack('>H', len(enc)) + enc
            p += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5,
                    15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[p:p + size]
            p += size
            if tag in (5, 6):
                i += 1
        i += 1
    out += data[p:]
    return bytes(out)


for d in sys.argv[1:]:
    for root, _, files in os.walk(d):
        for f in files:
            if f.endswith('.class'):
                path = os.path.join(root, f)
                with open(path, 'rb') as fh:
                    data = fh.read()
                if b'android/support/' in data or b'android.support.' in data:
                    with open(path, 'wb') as fh:
                        fh.write(jetify(data))
