"""Rewrites an AAR's res folder where Debian's aapt2 (API 29) rejects it: android:lStar becomes the
local attr android_lStar (the R.styleable field name stays) and each <macro> is inlined where used."""
import os, re, sys

res = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
texts = {p: open(p, encoding='utf-8').read() for p in files}
macros = {}
for text in texts.values():
    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
for path, text in texts.items():
    new = text.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
    new = re.sub(r'\s+android:lStar="[^"]*"', '', new)
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
    for _ in range(3):
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)
