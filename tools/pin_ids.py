#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from the given R.java.

Every resource that the res folders (the app's and the pull-to-refresh library's) define is pinned
to the id that R.java gives it; every id of R.id is declared, so that aapt can pin it.
Run from the project's root after adding resources: python3 tools/pin_ids.py
"""
import glob
import os
import re
import xml.etree.ElementTree as ET

R = "src/main/java/mig/com/facebookphotogrid/R.java"
RES = ["src/main/res", "target/pulltorefresh/res"]
OUT = "src/main/res/values"

ids = {}
kind = None
for line in open(R):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+)=(0x[0-9a-f]+);", line)
    if m and kind != "styleable":
        ids[(kind, m.group(1))] = m.group(2)

defined = set()
original = {}
for res in RES:
    for path in glob.glob(res + "/*/*"):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        name = os.path.basename(path)
        if folder != "values":
            defined.add((folder, name.split(".")[0]))
            continue
        if name in ("public.xml", "ids.xml"):
            continue
        for e in ET.parse(path).getroot():
            t = e.get("type") if e.tag == "item" else e.tag
            t = {"declare-styleable": None, "string-array": "array", "integer-array": "array"}.get(t, t)
            if e.tag == "declare-styleable":
                for a in e.iter("attr"):
                    if a.get("format") or len(a):
                        defined.add(("attr", a.get("name")))
            elif t:
                defined.add((t, e.get("name").replace(".", "_")))
                original[(t, e.get("name").replace(".", "_"))] = e.get("name")

with open(OUT + "/ids.xml", "w") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (k, n) in sorted(ids):
        if k == "id":
            f.write('    <item type="id" name="%s" />\n' % n)
    f.write("</resources>\n")
    defined |= {k for k in ids if k[0] == "id"}

with open(OUT + "/public.xml", "w") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (k, n), v in sorted(ids.items(), key=lambda i: i[1]):
        if (k, n) in defined:
            f.write('    <public type="%s" name="%s" id="%s" />\n' % (k, original.get((k, n), n), v))
    f.write("</resources>\n")
