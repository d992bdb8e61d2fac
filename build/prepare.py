#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the AARs' classes on the class paths, makes the
Android resources and R classes with Debian's aapt, and tells Robolectric where the app's files are.

Usage (from the project root): python3 build/prepare.py <app package>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = sys.argv[1]
TARGET = "target"
AARS = os.path.join(TARGET, "aars")
EXPLODED = os.path.join(AARS, "exploded")
LIB_RES = os.path.join(AARS, "res")
MANIFEST = "src/main/AndroidManifest.xml"
APP_RES = "src/main/res"
APP_ASSETS = "src/main/assets"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
R_OUT = os.path.join(TARGET, "generated-sources", "r")
PUBLIC_RES = os.path.join(TARGET, "public-res")
RESOURCES_AP = os.path.join(TARGET, "resources.ap_")


def explode(aar):
    """Unzips an AAR once and returns its folder."""
    out = os.path.join(EXPLODED, os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out + ".tmp")
        os.rename(out + ".tmp", out)
    return out


def unpack_classes(folder, classes_dir):
    jars = [os.path.join(folder, "classes.jar")]
    libs = os.path.join(folder, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                if not any(n.endswith(".class") for n in z.namelist()):
                    continue  # a multiplatform shell: its empty module file would hide the real one
                for name in z.namelist():
                    if name.endswith(".class") and not name.startswith("META-INF/versions/"):
                        z.extract(name, classes_dir)
                    elif name.endswith(".kotlin_module") or name.startswith("META-INF/services/") and not name.endswith("/"):
                        z.extract(name, classes_dir)


def framework_attrs():
    cache = os.path.join(AARS, "framework-attrs.txt")
    if not os.path.isfile(cache):
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r"android:attr/(\w+)", dump)))
        with open(cache, "w") as f:
            f.write("\n".join(names))
    with open(cache) as f:
        return set(f.read().split())


def copy_library_res(folders, known_attrs):
    """Copies the libraries' res, rewritten so that aapt v1 and the API-29 framework can read them:
    aapt2's ids and macros, attributes the framework lacks, and attributes that two libraries define
    in incompatible ways (the first definition is kept)."""
    done = os.path.join(LIB_RES, ".done")
    if not os.path.isfile(done):
        shutil.rmtree(LIB_RES, ignore_errors=True)
        defined = set()
        for folder in folders:
            rewrite_res(folder, known_attrs, defined)
        os.makedirs(LIB_RES, exist_ok=True)
        open(done, "w").close()
    dirs = [os.path.join(LIB_RES, os.path.basename(f), "res") for f in folders]
    return [d for d in dirs if os.path.isdir(d)]


def rewrite_res(folder, known_attrs, defined):
    src = os.path.join(folder, "res")
    if not os.path.isdir(src):
        return
    dst = os.path.join(LIB_RES, os.path.basename(folder), "res")
    texts = {}
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            if name.endswith(".xml"):
                with open(path, encoding="utf-8") as f:
                    texts[path] = f.read()
    macros = {}
    for text in texts.values():
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    own = set()

    def attr(m, inside):
        name = re.search(r'name="([^"]+)"', m.group(1)).group(1)
        if name.startswith("android:"):
            return '<attr name="%s"/>' % name if name[8:] in known_attrs else ""
        if "format=" not in m.group(1) and not (m.group(3) or "").strip():
            return m.group(0)
        if name in defined:
            return '<attr name="%s"/>' % name if inside else ""
        own.add(name)
        return m.group(0)

    def attrs(text, inside):
        return re.sub(r"<attr\b([^>]*?)(/>|>(.*?)</attr>)", lambda m: attr(m, inside), text, flags=re.S)

    def values(text):
        parts = re.split(r"(<declare-styleable\b.*?</declare-styleable>)", text, flags=re.S)
        return "".join(attrs(p, p.startswith("<declare-styleable")) for p in parts)

    unknown = re.compile(r'\s+android:(\w+)="[^"]*"')
    for root, _, files in os.walk(src):
        if re.search(r"-v(3\d)\b", os.path.basename(root)):
            continue
        out_root = os.path.join(dst, os.path.relpath(root, src))
        os.makedirs(out_root, exist_ok=True)
        for name in files:
            path = os.path.join(root, name)
            if path not in texts:
                shutil.copy(path, out_root)
                continue
            text = texts[path]
            text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
            text = text.replace('"@id/', '"@+id/')
            text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
            text = unknown.sub(lambda m: m.group(0) if m.group(1) in known_attrs else "", text)
            text = re.sub(r'<item name="android:(\w+)">[^<]*</item>',
                          lambda m: m.group(0) if m.group(1) in known_attrs else "", text)
            if "/values" in root.replace(os.sep, "/"):
                text = values(text)
            with open(os.path.join(out_root, name), "w", encoding="utf-8") as f:
                f.write(text)
    defined |= own


def library_package(folder):
    r_txt = os.path.join(folder, "R.txt")
    if not os.path.isfile(r_txt) or os.path.getsize(r_txt) == 0:
        return None
    with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def own_r_packages():
    found = set()
    for root, _, files in os.walk("src/main/java"):
        if "R.java" in files:
            found.add(os.path.relpath(root, "src/main/java").replace(os.sep, "."))
    return found


def newest(*paths):
    stamp = 0.0
    for p in paths:
        if os.path.isfile(p):
            stamp = max(stamp, os.path.getmtime(p))
        for root, dirs, files in os.walk(p):
            for n in dirs + files:
                stamp = max(stamp, os.path.getmtime(os.path.join(root, n)))
    return stamp


def alias_lstar(r_dir):
    """Re-adds R.styleable.X_android_lStar (dropped with the attribute) as an alias of X_lStar."""
    field = re.compile(r"(public static (?:final )?int (\w+)_lStar\s*=\s*(\d+);)")
    for root, _, files in os.walk(r_dir):
        for name in files:
            path = os.path.join(root, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = field.sub(lambda m: m.group(1) if m.group(2).endswith("_android") else
                            "%s public static final int %s_android_lStar=%s;" % m.group(1, 2, 3), text)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def app_resources():
    """(type, name) of each resource in src/main/res, names as R spells them."""
    found = set()
    if not os.path.isdir(APP_RES):
        return found
    for folder in os.listdir(APP_RES):
        kind = folder.split("-")[0]
        for name in os.listdir(os.path.join(APP_RES, folder)):
            path = os.path.join(APP_RES, folder, name)
            if kind != "values":
                found.add((kind, name.split(".")[0]))
            if not name.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            found.update(("id", n) for n in re.findall(r'@\+id/(\w+)', text))
            if kind == "values":
                for tag, n in re.findall(r'<(string|plurals|color|style|dimen|bool|integer|array|string-array|'
                                         r'integer-array|item type="id")\s+name="([^"]+)"', text):
                    tag = {"string-array": "array", "integer-array": "array", 'item type="id"': "id"}.get(tag, tag)
                    found.add((tag, n.replace(".", "_")))
    return found


def write_public_xml():
    """Keeps the ids that the project's own R.java files give: every resource that one of them
    names and src/main/res holds gets that id from a generated public.xml."""
    present = app_resources()
    real_names = {}
    for folder in (os.listdir(APP_RES) if os.path.isdir(APP_RES) else []):
        if folder.startswith("values"):
            for name in os.listdir(os.path.join(APP_RES, folder)):
                with open(os.path.join(APP_RES, folder, name), encoding="utf-8") as f:
                    for n in re.findall(r'<style\s+name="([^"]+)"', f.read()):
                        real_names[("style", n.replace(".", "_"))] = n
    entries = {}
    for root, _, files in os.walk("src/main/java"):
        if "R.java" not in files:
            continue
        with open(os.path.join(root, "R.java"), encoding="utf-8") as f:
            text = f.read()
        for kind, body in re.findall(r"static final class (\w+) \{(.*?)\n\s*\}", text, flags=re.S):
            for name, value in re.findall(r"int (\w+) = (0x[0-9a-fA-F]+|\d+);", body):
                if (kind, name) in present:
                    entries.setdefault((kind, name), int(value, 0))
    out = os.path.join(PUBLIC_RES, "values")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "public.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        for (kind, name), value in sorted(entries.items(), key=lambda e: e[1]):
            f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, real_names.get((kind, name), name), value))
        f.write("</resources>\n")
    # aapt v1 reads public.xml before the layouts that declare ids with @+id, so they are declared here too.
    with open(os.path.join(out, "public_ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        for kind, name in sorted(entries):
            if kind == "id":
                f.write('  <item type="id" name="%s"/>\n' % name)
        f.write("</resources>\n")


def main():
    os.makedirs(EXPLODED, exist_ok=True)
    main_aars = sorted(os.path.join(AARS, "main", a) for a in os.listdir(os.path.join(AARS, "main")))
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = sorted(os.path.join(AARS, "test", a) for a in os.listdir(os.path.join(AARS, "test"))
                       if a not in main_names)

    for aars, classes, stamp in ((main_aars, "classes", ".aars-main"), (test_aars, "test-classes", ".aars-test")):
        classes_dir = os.path.join(TARGET, classes)
        os.makedirs(classes_dir, exist_ok=True)
        if not os.path.isfile(os.path.join(classes_dir, stamp)):
            for aar in aars:
                unpack_classes(explode(aar), classes_dir)
            open(os.path.join(classes_dir, stamp), "w").close()

    known = framework_attrs()
    own = own_r_packages()
    folders = [explode(aar) for aar in main_aars]
    res_dirs = copy_library_res(folders, known)
    packages = []
    for folder in folders:
        pkg = library_package(folder)
        if pkg and pkg not in own and pkg != APP_PACKAGE and pkg not in packages:
            packages.append(pkg)

    if newest(MANIFEST, APP_RES, APP_ASSETS, "build/prepare.py") > newest(RESOURCES_AP) or not os.path.isdir(R_OUT):
        shutil.rmtree(R_OUT, ignore_errors=True)
        os.makedirs(R_OUT)
        write_public_xml()
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", MANIFEST, "-I", FRAMEWORK, "-J", R_OUT, "-F", RESOURCES_AP,
               "--extra-packages", ":".join(packages)]
        if os.path.isdir(APP_RES):
            cmd += ["-S", APP_RES, "-S", PUBLIC_RES]
        if os.path.isdir(APP_ASSETS):
            cmd += ["-A", APP_ASSETS]
        for res in res_dirs:
            cmd += ["-S", res]
        subprocess.run(cmd, check=True)
        alias_lstar(R_OUT)

    config_dir = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.abspath(MANIFEST))
        f.write("android_resource_apk=%s\n" % os.path.abspath(RESOURCES_AP))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


main()
