#!/usr/bin/env python3
"""The Android part of the build, run by Maven at generate-sources (see pom.xml).

1. Unpacks each AAR in target/aars: its classes.jar and libs/*.jar into target/classes,
   its res/ into target/aar-res/<name>/res, rewritten for Debian's aapt (aapt1).
2. Writes target/res-public/values/public.xml: every resource that src/main/res defines
   and that a committed R.java names keeps the committed id.
3. Runs aapt: src/main/res + src/main/assets + the AARs' res against framework-res.apk into
   target/resources.ap_, and R.java for the AAR packages and free.video.song.ytbplayer
   into target/generated-sources/aapt (the committed R.java files stay as they are).
4. Writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
"""
import glob
import hashlib
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
TARGET = os.path.join(ROOT, "target")
APP_PACKAGE = "volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier"
GENERATED_R_PACKAGE = "free.video.song.ytbplayer"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
JAVA = os.path.join(ROOT, "src/main/java")


def unpack_aars():
    """Returns [(package, res dir)] of the AARs."""
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    out = []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(TARGET, "aar-res", name)
        stamp = os.path.join(dest, ".stamp")
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            if not os.path.exists(stamp):
                shutil.rmtree(dest, ignore_errors=True)
                os.makedirs(dest)
                for entry in z.namelist():
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        with zipfile.ZipFile(io.BytesIO(z.read(entry))) as j:
                            for member in j.namelist():
                                if member.endswith("/") or member.startswith("META-INF/") and not member.endswith(".kotlin_module"):
                                    continue
                                j.extract(member, classes)
                    elif entry.startswith("res/") and not entry.endswith("/"):
                        folder = entry.split("/")[1]
                        if skipped_folder(folder):
                            continue
                        path = os.path.join(dest, entry)
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        with open(path, "wb") as f:
                            f.write(z.read(entry))
                macros = {}
                for entry in z.namelist():
                    if entry.startswith("res/values"):
                        macros.update(re.findall(r'<macro\s+name="(\w+)">([^<]*)</macro>', z.read(entry).decode("utf-8")))
                for path in glob.glob(os.path.join(dest, "res", "*", "*.xml")):
                    with open(path, encoding="utf-8") as f:
                        text = rewrite(os.path.basename(os.path.dirname(path)), f.read(), macros)
                    with open(path, "w", encoding="utf-8") as f:
                        f.write(text)
                open(stamp, "w").close()
        res = os.path.join(dest, "res")
        out.append((package, res if os.path.isdir(res) else None))
    return out


def skipped_folder(folder):
    """Folders for API 30 and later: framework-res.apk (API 29) lacks what they use."""
    m = re.search(r"-v(\d+)", folder)
    return bool(m and int(m.group(1)) >= 30)


def rewrite(folder, text, macros):
    """Rewrites aapt2-only XML into what aapt1 reads."""
    text = re.sub(r"<macro\b[^>]*/>", "", text)
    text = re.sub(r"<macro\b.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="android:', '<attr name="android:', text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
    text = re.sub(r'<attr\s+name="android:lStar"\s*/>', "", text)
    text = re.sub(r'<item\s+name="android:lStar"[^>]*>[^<]*</item>', "", text)
    text = re.sub(r'<dimen\s+name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    if not folder.startswith("values"):
        text = text.replace('"@id/', '"@+id/')
    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe_attrs, text, flags=re.S)


def dedupe_attrs(styleable):
    """aapt1 refuses an attr named twice in one declare-styleable."""
    seen = set()

    def once(m):
        if m.group(1) in seen:
            return ""
        seen.add(m.group(1))
        return m.group(0)
    return re.sub(r'<attr\s+[^>]*?name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', once, styleable.group(0), flags=re.S)


R_FIELD = re.compile(r"\s*public static final int (\w+) = (-?\d+|0x[0-9a-fA-F]+);")
R_CLASS = re.compile(r"\s*public static final class (\w+)")


def committed_ids():
    """(type, name) -> id from the committed R.java files (com/welnedor: only replaylib/R.java)."""
    ids = {}
    for path in glob.glob(os.path.join(JAVA, "**", "R.java"), recursive=True):
        rel = os.path.relpath(path, JAVA)
        if rel.startswith("com/welnedor/") and rel != "com/welnedor/replaylib/R.java":
            continue
        kind = None
        with open(path, encoding="utf-8") as f:
            for line in f:
                m = R_CLASS.match(line)
                if m:
                    kind = m.group(1)
                    continue
                m = R_FIELD.match(line)
                if m and kind and kind != "styleable":
                    ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "attr": "attr", "array": "array", "string-array": "array", "integer-array": "array",
              "bool": "bool", "integer": "integer", "plurals": "plurals", "fraction": "fraction",
              "drawable": "drawable"}


def defined_resources(res_dirs):
    """(type, R name) -> resource name, for every resource the given res dirs define."""
    found = {}
    for res in res_dirs:
        if not res or not os.path.isdir(res):
            continue
        for folder in os.listdir(res):
            kind = folder.split("-")[0]
            for file in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, file)
                if kind != "values":
                    found[(kind, file.split(".")[0])] = file.split(".")[0]
                    continue
                text = open(path, encoding="utf-8").read()
                for tag, attrs in re.findall(r"<([\w-]+)\s+([^>]*?name=\"[^\"]+\"[^>]*)>", text):
                    name = re.search(r'\bname="([^"]+)"', attrs).group(1)
                    typed = re.search(r'\btype="(\w+)"', attrs) if tag == "item" else None
                    if typed:
                        found[(typed.group(1), name.replace(".", "_"))] = name
                    elif tag in VALUE_TAGS and not name.startswith("android:"):
                        found[(VALUE_TAGS[tag], name.replace(".", "_"))] = name
    return found


def write_public(aar_res):
    ids = committed_ids()
    own = defined_resources([RES])
    every = {**defined_resources([r for _, r in aar_res]), **own}
    pinned = {key: value for key, value in ids.items() if key in own}
    slots = {kind: (value >> 16) & 0xff for (kind, _), value in ids.items()}
    taken = set(slots.values())
    free = [s for s in range(0x02, 0x30) if s not in taken]
    for kind in sorted({k for k, _ in every}):
        if kind not in slots:
            slots[kind] = free.pop(0)
        if not any(k == kind for k, _ in pinned):
            used = {v & 0xffff for (k, _), v in ids.items() if k == kind}
            entry = next(i for i in range(0x10000) if i not in used)
            name = sorted(n for k, n in every if k == kind)[0]
            pinned[(kind, name)] = 0x7f000000 | (slots[kind] << 16) | entry
    folder = os.path.join(TARGET, "res-public", "values")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "public.xml"), "w", encoding="utf-8") as f:
        f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
        for (kind, name), value in sorted(pinned.items()):
            f.write('  <public type="%s" name="%s" id="0x%08x" />\n' % (kind, every[(kind, name)], value))
        f.write("</resources>\n")
    return os.path.dirname(folder)


def inputs_stamp(paths):
    """A digest of every input file: aapt runs again only when one changes."""
    digest = hashlib.sha256()
    for top in paths:
        files = [top] if os.path.isfile(top) else sorted(glob.glob(os.path.join(top, "**", "*"), recursive=True))
        for path in files:
            if os.path.isfile(path):
                digest.update(path.encode())
                with open(path, "rb") as f:
                    digest.update(f.read())
    return digest.hexdigest()


def run_aapt(public_res, aar_res):
    gen = os.path.join(TARGET, "generated-sources", "aapt")
    stamp_file = os.path.join(TARGET, "aapt.stamp")
    stamp = inputs_stamp([public_res, RES, ASSETS, MANIFEST]) + " ".join(sorted(os.listdir(os.path.join(TARGET, "aars"))))
    if os.path.exists(stamp_file) and os.path.isdir(gen) and open(stamp_file).read() == stamp:
        return
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({p for p, _ in aar_res if p != GENERATED_R_PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-F", os.path.join(TARGET, "resources.ap_"), "-J", gen,
           "--custom-package", GENERATED_R_PACKAGE, "--extra-packages", ":".join(packages),
           "-S", public_res]
    if os.path.isdir(RES):
        cmd += ["-S", RES]
    for _, res in aar_res:
        if res:
            cmd += ["-S", res]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    subprocess.run(cmd, check=True)
    # android:lStar (API 31) is left out of the styleables: its index reads the app's lStar
    for path in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        text = re.sub(r"(public static (?:final )?int ColorStateListItem_lStar = (\d+);)",
                      r"\1 public static final int ColorStateListItem_android_lStar = \2;", text)
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)
    with open(stamp_file, "w") as f:
        f.write(stamp)


def write_test_config():
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def main():
    aar_res = unpack_aars()
    run_aapt(write_public(aar_res), aar_res)
    write_test_config()


if __name__ == "__main__":
    main()
