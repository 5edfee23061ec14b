#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

- puts the classes of every AAR (but those stubs/ stands in for) in target/aars (classes.jar and libs/*.jar) into target/classes, so that
  javac and the tests see them; classes built against the old support library get their names mapped to AndroidX;
- rewrites the few res constructs that Debian's aapt v1 does not accept and compiles the app's res with every
  AAR's res through `aapt package`, giving R.java for the app and each library, and target/resources.ap_;
- writes com/android/tools/test_config.properties, which Robolectric reads to find the resources and manifest.
Usage: android-build.py <project dir> <framework-res.apk>
"""
import glob, io, os, re, shutil, struct, subprocess, sys, zipfile

base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
aar_res = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources", "r")
ap = os.path.join(target, "resources.ap_")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")

SUPPORT = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/v4/app/", "androidx/fragment/app/"),
    ("android/support/v4/content/", "androidx/core/content/"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/", "androidx/core/widget/"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
]


def jetify(data):
    """Maps support-library class names in a class file's constant pool to their AndroidX names."""
    if b"android/support/" not in data:
        return data
    out, pos = io.BytesIO(), 10
    count = struct.unpack(">H", data[8:10])[0]
    out.write(data[:10])
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            s = data[pos + 3:pos + 3 + n]
            for old, new in SUPPORT:
                s = s.replace(old.encode(), new.encode())
            out.write(bytes([1]) + struct.pack(">H", len(s)) + s)
            pos += 3 + n
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out.write(data[pos:pos + 1 + size])
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    out.write(data[pos:])
    return out.getvalue()


# classes that stubs/ replaces in a served jar are left out, so the stand-in is the one on the class path
stubs = os.path.join(base, "stubs", "src", "main", "java")
STUBBED = {os.path.relpath(os.path.join(d, f), stubs)[:-5].replace(os.sep, "/")
           for d, _, files in os.walk(stubs) for f in files if f.endswith(".java")}


def unpack_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or not name.endswith(".class") or name.startswith("META-INF/") or name == "module-info.class":
                continue
            if name[:-6].split("$")[0] in STUBBED:
                continue
            path = os.path.join(classes, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(jetify(jar.read(entry)))


def fix_values(text):
    """aapt v1 wants ids as <item type="id">, no format= on android: attrs, and no percent dimens."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">([^<]*)</id>', r'<item type="id" name="\1">\2</item>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


packages = []
os.makedirs(classes, exist_ok=True)
shutil.rmtree(aar_res, ignore_errors=True)
for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for jar in [n for n in names if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]:
            unpack_jar(z.read(jar))
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if not res:
            continue
        pkg = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
        for n in res:
            folder = n.split("/")[1]
            if re.search(r"-v3[1-9]", folder):
                continue
            data = z.read(n)
            if n.endswith(".xml") and folder.startswith("values"):
                data = fix_values(data.decode("utf-8")).encode("utf-8")
            path = os.path.join(aar_res, name, n)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)
        packages.append((pkg, os.path.join(aar_res, name, "res")))

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", framework,
       "-S", os.path.join(base, "src", "main", "res")]
for _, res in packages:
    cmd += ["-S", res]
extra = sorted({p for p, _ in packages})
cmd += ["--extra-packages", ":".join(extra), "-J", gen, "-F", ap]
assets = os.path.join(base, "src", "main", "assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
subprocess.run(cmd, check=True)

app_pkg = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
config = os.path.join(classes, "com", "android", "tools", "test_config.properties")
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, "w") as f:
    f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n" % (ap, manifest, app_pkg))
