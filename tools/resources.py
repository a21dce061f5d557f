#!/usr/bin/env python3
"""Packages the app's resources with Debian's aapt so that each one gets the id that R.java gives it.

Usage: resources.py PROJECT_DIR BUILD_DIR
- reads src/main/java/com/briletro/cqlp2p/R.java and writes BUILD_DIR/res-public/values/public.xml
  (every id of R.id declared, every other resource of R that the resources hold made public at R's id, and a
  library's resource that R does not name at the next free id of its type);
- fails when src/main/res holds a resource that R.java lacks (aapt would give it a free id that R never names);
- unpacks the AARs that Maven copied to BUILD_DIR/aar: their classes into BUILD_DIR/classes (androidx.test's
  monitor into BUILD_DIR/test-classes), their res/ beside them;
- runs aapt over src/main/res and the unpacked AARs' res/ into BUILD_DIR/resources.ap_;
- writes aapt's R once for each AAR package whose code reads its own R (BUILD_DIR/generated-sources/aapt)."""
import os, re, subprocess, sys, zipfile, io
import xml.etree.ElementTree as ET

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# type ids of the app's package: those of R.java, and a fixed slot for a type that only a library has
# (aapt's type 1 stays empty: it must be attr or nothing)
TYPE_IDS = {"anim": 0x02, "array": 0x03, "attr": 0x04, "bool": 0x05, "color": 0x06, "dimen": 0x07, "drawable": 0x08,
            "id": 0x09, "integer": 0x0a, "layout": 0x0b, "string": 0x0c, "style": 0x0d, "raw": 0x0e, "xml": 0x0f,
            "menu": 0x10, "mipmap": 0x11, "font": 0x12, "plurals": 0x13, "animator": 0x14}
VALUE_TYPES = {"string", "color", "dimen", "style", "attr", "array", "integer", "bool", "plurals", "id"}


def r_java(path):
    ids, cls = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            cls = m.group(1)
            continue
        m = re.search(r"public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+)\s*;", line)
        if m and cls != "styleable":
            ids.setdefault(cls, {})[m.group(1)] = m.group(2)
    return ids


def res_entries(res):
    found = set()
    for folder in sorted(os.listdir(res)):
        kind = folder.split("-")[0]
        for name in sorted(os.listdir(os.path.join(res, folder))):
            path = os.path.join(res, folder, name)
            if name.endswith(".xml"):
                found.update(("id", v) for v in re.findall(r'"@\+id/(\w+)"', open(path, encoding="utf-8").read()))
            if kind != "values":
                found.add((kind, name.split(".")[0]))
                continue
            for el in ET.parse(path).getroot():
                tag = el.tag if el.tag != "item" else el.get("type")
                if tag in ("string-array", "integer-array"):
                    tag = "array"
                if tag == "declare-styleable":
                    found.update(("attr", a.get("name")) for a in el if ":" not in a.get("name", ":"))
                elif tag in VALUE_TYPES and el.get("name"):
                    found.add((tag, el.get("name")))
    return found


def unpack_aars(aars, build):
    libs = []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        lib = os.path.join(aars, name[:-4])
        libs.append(lib)
        if os.path.isdir(lib):
            continue
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            aar.extractall(lib)
        out = os.path.join(build, "test-classes" if name.startswith("androidx.test.monitor") else "classes")
        jars = [os.path.join(lib, "classes.jar")] + [os.path.join(lib, "libs", j) for j in
                                                     sorted(os.listdir(os.path.join(lib, "libs")))] \
            if os.path.isdir(os.path.join(lib, "libs")) else [os.path.join(lib, "classes.jar")]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as j:
                    j.extractall(out)
    return [lib for lib in libs if os.path.isdir(os.path.join(lib, "res"))]


def main(project, build):
    res = os.path.join(project, "src/main/res")
    ids = r_java(os.path.join(project, "src/main/java/com/briletro/cqlp2p/R.java"))
    own = res_entries(res) if os.path.isdir(res) else set()
    libs = unpack_aars(os.path.join(build, "aar"), build)
    found = set(own)
    for lib in libs:
        found |= res_entries(os.path.join(lib, "res"))
    java = lambda name: name.replace(".", "_")
    missing = sorted((k, java(n)) for k, n in own if java(n) not in ids.get(k, {}) and k != "id")
    missing += sorted(("id", n) for k, n in own if k == "id" and n not in ids.get("id", {}))
    if missing:
        sys.exit("resources.py: src/main/res holds resources that R.java lacks: "
                 + ", ".join("R.%s.%s" % m for m in missing))
    public_dir = os.path.join(build, "res-public/values")
    os.makedirs(public_dir, exist_ok=True)
    out = ["<?xml version=\"1.0\" encoding=\"utf-8\"?>", "<resources>"]
    public = {(k, java(n)): n for k, n in found}
    for kind, name in sorted(set(public) - {(k, n) for k in ids for n in ids[k]}):
        if kind == "id":
            continue
        taken = ids.setdefault(kind, {}).values()
        top = max([int(v, 16) for v in taken] or [(0x7f00 + TYPE_IDS[kind]) << 16 | 0xffff])
        ids[kind][name] = "0x%08x" % (top + 1 if taken else (0x7f00 + TYPE_IDS[kind]) << 16)
    for kind in sorted(ids):
        for name, value in sorted(ids[kind].items(), key=lambda e: e[1]):
            if kind == "id":
                out.append('  <item type="id" name="%s"/>' % name)
            elif (kind, name) not in public:
                continue
            out.append('  <public type="%s" name="%s" id="%s"/>' % (kind, public.get((kind, name), name), value))
    out.append("</resources>")
    open(os.path.join(public_dir, "public.xml"), "w", encoding="utf-8").write("\n".join(out) + "\n")

    gen = os.path.join(build, "aapt-r")
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-M", os.path.join(project, "src/main/AndroidManifest.xml"),
           "-I", FRAMEWORK, "-F", os.path.join(build, "resources.ap_"), "-J", gen, "-S", os.path.join(build, "res-public")]
    if os.path.isdir(res):
        cmd += ["-S", res]
    assets = os.path.join(project, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for lib in libs:
        cmd += ["-S", os.path.join(lib, "res")]
    subprocess.run(cmd, check=True)

    r_text = open(os.path.join(gen, "R.java"), encoding="utf-8").read()
    for lib in libs:
        txt = os.path.join(lib, "R.txt")
        if not os.path.isfile(txt) or os.path.getsize(txt) == 0:
            continue
        package = re.search(r'package="([\w.]+)"', open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read()).group(1)
        target = os.path.join(build, "generated-sources/aapt", package.replace(".", "/"))
        os.makedirs(target, exist_ok=True)
        text = re.sub(r"^package [\w.]+;", "package %s;" % package, r_text, count=1, flags=re.M)
        open(os.path.join(target, "R.java"), "w", encoding="utf-8").write(text)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
