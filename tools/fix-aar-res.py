#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/ so that Debian's aapt (v1, framework API 29) reads it: folders for
API 31 and later go; aapt2's <macro> values are put in place of their @macro/ references; a framework
attr in a declare-styleable loses its format, and one named twice keeps its first entry; a layout's
@id/ reference becomes @+id/; a fraction dimen says its format."""
import os, re, shutil, sys

res = sys.argv[1]
for d in os.listdir(res):
    m = re.search(r"-v(\d+)$", d)
    if m and int(m.group(1)) > 29:
        shutil.rmtree(os.path.join(res, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
        macros[name] = value.strip()


def dedupe(match):
    seen, out = set(), []
    for line in match.group(0).split("\n"):
        m = re.search(r'<attr[^>]*name="([^"]+)"', line)
        if m and m.group(1) in seen and line.rstrip().endswith("/>"):
            continue
        if m:
            seen.add(m.group(1))
        out.append(line)
    return "\n".join(out)


for f in files:
    text = open(f, encoding="utf-8").read()
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
    new = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, new, flags=re.S)
    new = re.sub(r'(<attr) format="[^"]*" (name="android:)', r"\1 \2", new)
    new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
    if "/layout" in f:
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        open(f, "w", encoding="utf-8").write(new)
