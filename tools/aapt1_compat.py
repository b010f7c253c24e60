#!/usr/bin/env python3
"""Make modern androidx AAR resources digestible by aapt1 + Android 10 framework-res.

The only framework attribute they use that framework-res 29 lacks is android:lStar (API 31).
pre  STATE RESDIR... : strip android:lStar (declare-styleable entries, style items, XML attributes) and
                       record the styleables it was stripped from.
post STATE RDIR      : put its API 35 id back into those styleable arrays of every generated R.java
                       (kept sorted) and add the <Styleable>_android_lStar index fields.
"""
import json, os, re, sys

ATTR, ATTR_ID = 'lStar', 0x01010647

def pre(state, dirs):
    stripped = set()
    for root in dirs:
        for dp, _, fns in os.walk(root):
            for fn in fns:
                if not fn.endswith('.xml'):
                    continue
                p = os.path.join(dp, fn)
                s = open(p, encoding='utf-8').read()
                if 'android:' + ATTR not in s:
                    continue
                o = s
                def ds(m):
                    body = re.sub(r'<attr\s+name="android:%s"\s*(?:/>|>\s*</attr>)' % ATTR, '', m.group(2))
                    if body != m.group(2):
                        stripped.add(m.group(1))
                    return '<declare-styleable name="%s">%s</declare-styleable>' % (m.group(1), body)
                s = re.sub(r'<declare-styleable\s+name="([^"]+)"\s*>(.*?)</declare-styleable>', ds, s, flags=re.S)
                s = re.sub(r'<item\s+name="android:%s"[^>]*>.*?</item>' % ATTR, '', s, flags=re.S)
                s = re.sub(r'\s+android:%s="[^"]*"' % ATTR, '', s)
                if s != o:
                    open(p, 'w', encoding='utf-8').write(s)
    old = set(json.load(open(state))) if os.path.exists(state) else set()
    json.dump(sorted(old | stripped), open(state, 'w'))

def post(state, rdir):
    stripped = json.load(open(state)) if os.path.exists(state) else []
    n = 0
    for dp, _, fns in os.walk(rdir):
        if 'R.java' not in fns:
            continue
        p = os.path.join(dp, 'R.java')
        s = open(p).read()
        for sty in stripped:
            m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};\n)' % re.escape(sty), s)
            if not m:
                continue
            ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
            allids = sorted(set(ids + [ATTR_ID]))
            s = (s[:m.start()] + m.group(1) + '\n            ' + ', '.join('0x%08x' % i for i in allids)
                 + '\n        ' + m.group(3)
                 + '        public static final int %s_android_%s = %d;\n' % (sty, ATTR, allids.index(ATTR_ID))
                 + s[m.end():])
            s = re.sub(r'public static final int (%s_\w+) = (\d+);' % re.escape(sty),
                       lambda f: f.group(0) if f.group(1).endswith('_android_' + ATTR) else
                       'public static final int %s = %d;' % (f.group(1), allids.index(ids[int(f.group(2))])), s)
            n += 1
        open(p, 'w').write(s)
    print('aapt1-compat: patched %d styleable arrays in R.java files' % n)

if __name__ == '__main__':
    if sys.argv[1] == 'pre':
        pre(sys.argv[2], sys.argv[3:])
    else:
        post(sys.argv[2], sys.argv[3])
