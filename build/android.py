#!/usr/bin/env python3
"""The Android part of the Maven build (phase generate-sources), run as
   python3 build/android.py <project dir> <target dir>

1. Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes.jar and
   libs/*.jar go into target/classes (so kotlinc, javac and surefire see them), their res/ into a
   copy that Debian's aapt 1 accepts (see build/recipe notes: no -vNN > 29, no aapt2-only syntax,
   no android: attributes that API 29's framework-res does not make public).
2. Pins ids: res/values/public.xml (generated) gives each resource that the hand-held
   src/main/java/com/ralrevo/app/R*.java name the id they give it (attr, anim and styleable
   excepted: aapt 1 cannot pin those).
3. Runs aapt: target/android/resources.ap_ (read by Robolectric) and the app's R.java.
4. Writes an R class for each library package, from its AAR's R.txt and the final ids.
5. Copies the sources to compile (src/main/java less build/excluded-sources.txt) to target/src-main.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ANDROID_NS = "http://schemas.android.com/apk/res/android"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.ralrevo.app"
UNPINNABLE = {"attr", "anim", "styleable"}

project, target = sys.argv[1], sys.argv[2]
android = os.path.join(target, "android")
os.makedirs(android, exist_ok=True)


def framework_public():
    """{(type, name)} of framework-res's public resources."""
    cache = os.path.join(android, "framework-public.txt")
    if not os.path.exists(cache):
        out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True,
                             check=True).stdout
        names = sorted(set(re.findall(r"spec resource 0x\w+ android:(\w+/[\w.]+): flags=0x40000000", out)))
        with open(cache, "w") as f:
            f.write("\n".join(names))
    with open(cache) as f:
        return {tuple(line.split("/", 1)) for line in f.read().split()}


PUBLIC = framework_public()
PUBLIC_ATTRS = {n for t, n in PUBLIC if t == "attr"}
REF = re.compile(r"^[@?]\*?android:(?:(\w+)/)?([\w.]+)$")


def android_ref_ok(value):
    """False for a reference to a framework resource that API 29 lacks or keeps private."""
    m = REF.match(value.strip()) if value else None
    if not m:
        return True
    kind = m.group(1) or "attr"
    return (kind, m.group(2)) in PUBLIC


def api_level(dirname):
    m = re.search(r"-v(\d+)$", dirname)
    return int(m.group(1)) if m else 0


def parse(path):
    for _, (prefix, uri) in ET.iterparse(path, events=["start-ns"]):
        if not re.fullmatch(r"ns\d+", prefix):
            ET.register_namespace(prefix, uri)
    return ET.parse(path)


def filter_values(root, macros):
    for parent in list(root.iter()):
        for el in list(parent):
            name = el.get("name", "")
            if el.tag == "macro":
                parent.remove(el)
                continue
            if el.tag == "id":
                el.tag = "item"
                el.set("type", "id")
            if el.tag == "dimen" and (el.text or "").strip().endswith("%"):
                el.tag = "item"
                el.set("type", "dimen")
                el.set("format", "fraction")
            if el.text and "@macro/" in el.text:
                el.text = macros.get(el.text.strip()[len("@macro/"):], el.text)
            if parent.tag == "declare-styleable" and el.tag == "attr" and name.startswith("android:"):
                if name[8:] not in PUBLIC_ATTRS:
                    parent.remove(el)
                    continue
                for child in list(el):
                    el.remove(child)
                el.attrib.pop("format", None)
            if el.tag == "item" and parent.tag == "style" and name.startswith("android:") \
                    and name[8:] not in PUBLIC_ATTRS:
                parent.remove(el)
                continue
            if el.text and not android_ref_ok(el.text):
                parent.remove(el)
                continue
            # No parent rather than one that API 29 lacks, or the one that a dotted name implies
            # where this library defines no such style (aapt 1 would look for it).
            if el.tag == "style" and (not android_ref_ok(el.get("parent")) or el.get("parent") is None
                                      and "." in name and name.rsplit(".", 1)[0] not in macros[None]):
                el.set("parent", "")


def filter_xml(root, macros):
    for el in root.iter():
        # view tags in layouts name classes too (material-dialogs 0.9's lists)
        if isinstance(el.tag, str) and el.tag.startswith("android.support."):
            tag = el.tag.replace(".", "/").encode()
            for old, new in SUPPORT_TO_ANDROIDX:
                tag = tag.replace(old, new)
            el.tag = tag.decode().replace("/", ".")
        for key, value in list(el.attrib.items()):
            if key.startswith("{%s}" % ANDROID_NS) and key.split("}")[1] not in PUBLIC_ATTRS:
                del el.attrib[key]
                continue
            if value.startswith("@macro/"):
                value = macros.get(value[len("@macro/"):], value)
            if value.startswith("@id/"):
                value = "@+id/" + value[4:]
            if not android_ref_ok(value):
                del el.attrib[key]
                continue
            el.set(key, value)


def filter_res(src, dst):
    """Copies an AAR's res/ to dst in the form aapt 1 accepts."""
    macros, styles = {}, set()
    for d in os.listdir(src):
        if d.startswith("values"):
            for f in os.listdir(os.path.join(src, d)):
                for m in parse(os.path.join(src, d, f)).getroot():
                    if m.tag == "macro":
                        macros[m.get("name")] = (m.text or "").strip()
                    if m.tag == "style":
                        styles.add(m.get("name"))
    macros[None] = styles
    for d in sorted(os.listdir(src)):
        if api_level(d) > 29:
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(dst, d, f)
            if not f.endswith(".xml"):
                shutil.copyfile(s, t)
                continue
            tree = parse(s)
            (filter_values if d.startswith("values") else filter_xml)(tree.getroot(), macros)
            tree.write(t, encoding="utf-8", xml_declaration=True)


# Old support-library names that some served AARs (SmartRefreshLayout 2.1.0) still use, and the
# AndroidX classes that replaced them (what Jetifier does in a Gradle build).
SUPPORT_TO_ANDROIDX = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
    (b"android/support/v4/content/ContextCompat", b"androidx/core/content/ContextCompat"),
    (b"android/support/v4/content/res/ResourcesCompat", b"androidx/core/content/res/ResourcesCompat"),
    (b"android/support/v4/graphics/drawable/DrawableCompat", b"androidx/core/graphics/drawable/DrawableCompat"),
    (b"android/support/v4/graphics/ColorUtils", b"androidx/core/graphics/ColorUtils"),
    (b"android/support/v4/util/SimpleArrayMap", b"androidx/collection/SimpleArrayMap"),
    (b"android/support/v4/app/", b"androidx/fragment/app/"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
    (b"android/support/v7/widget/GridLayoutManager", b"androidx/recyclerview/widget/GridLayoutManager"),
    (b"android/support/v7/widget/LinearLayoutManager", b"androidx/recyclerview/widget/LinearLayoutManager"),
    (b"android/support/v7/widget/AppCompat", b"androidx/appcompat/widget/AppCompat"),
    (b"android/support/v7/widget/TintTypedArray", b"androidx/appcompat/widget/TintTypedArray"),
]


def jetify(path):
    """Rewrites the support-library class names in a .class file's constant pool to AndroidX's."""
    data = open(path, "rb").read()
    if b"android/support/" not in data:
        return
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], "big")
    pos, index = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4,
             19: 2, 20: 2}
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = data[pos + 3:pos + 3 + length]
            for old, new in SUPPORT_TO_ANDROIDX:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    out += data[pos:]
    with open(path, "wb") as f:
        f.write(out)


def unpack_aars():
    """Returns [(name, package, res dir or None, R.txt path or None)] for each AAR."""
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    result = []
    for aar in sorted(os.listdir(os.path.join(target, "aars"))):
        name = aar[:-4]
        out = os.path.join(android, "aar", name)
        if not os.path.exists(os.path.join(out, ".done")):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(target, "aars", aar)) as z:
                z.extractall(out)
            libs = os.path.join(out, "libs")
            jars = ["classes.jar"] + (["libs/" + j for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
                                      if os.path.isdir(libs) else [])
            for jar in jars:
                path = os.path.join(out, jar)
                if os.path.exists(path):
                    with zipfile.ZipFile(path) as z:
                        for entry in z.namelist():
                            if entry.startswith("META-INF/") and not entry.endswith(".kotlin_module"):
                                continue
                            if not entry.endswith("/"):
                                z.extract(entry, classes)
                                if entry.endswith(".class"):
                                    jetify(os.path.join(classes, entry))
            if os.path.isdir(os.path.join(out, "res")):
                filter_res(os.path.join(out, "res"), os.path.join(out, "res-aapt1"))
            open(os.path.join(out, ".done"), "w").close()
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([\w.]+)"', manifest).group(1)
        res = os.path.join(out, "res-aapt1")
        rtxt = os.path.join(out, "R.txt")
        result.append((name, package, res if os.path.isdir(res) else None,
                       rtxt if os.path.exists(rtxt) else None))
    return result


def hand_held_r():
    """{(type, field name): id} from the hand-held R.java and its pieces R.2.java ... R.9.java."""
    ids, rdir = {}, os.path.join(project, "src/main/java/com/ralrevo/app")
    for f in sorted(os.listdir(rdir)):
        if re.fullmatch(r"R(\.\d+)?\.java", f):
            kind = None
            for line in open(os.path.join(rdir, f), encoding="utf-8"):
                m = re.search(r"static final class (\w+)", line)
                if m:
                    kind = m.group(1)
                m = re.search(r"static final int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
                if m and kind not in UNPINNABLE:
                    ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


VALUE_TYPES = {"string-array": "array", "integer-array": "array", "array": "array"}


def defined_resources(res_dirs):
    """{(type, field name): resource name} of what the res dirs define; the set of ids declared in values."""
    found, declared_ids = {}, set()
    for res in res_dirs:
        for d in os.listdir(res):
            kind = d.split("-")[0]
            for f in os.listdir(os.path.join(res, d)):
                path = os.path.join(res, d, f)
                if kind == "values":
                    for el in parse(path).getroot():
                        t = el.get("type") if el.tag == "item" else VALUE_TYPES.get(el.tag, el.tag)
                        if t and el.get("name") and t not in ("declare-styleable", "eat-comment"):
                            n = el.get("name")
                            found[(t, n.replace(".", "_"))] = n
                            if t == "id":
                                declared_ids.add(n)
                    continue
                found[(kind, f.split(".")[0])] = f.split(".")[0]
                if f.endswith(".xml"):
                    for n in re.findall(r'"@\+id/([\w.]+)"', open(path, encoding="utf-8").read()):
                        found[("id", n)] = n
    return found, declared_ids


def write_public(res_dirs):
    """Writes target/android/public/values/public.xml (and ids.xml for ids that only layouts name)."""
    pinned = hand_held_r()
    found, declared = defined_resources(res_dirs)
    out = os.path.join(android, "public", "values")
    os.makedirs(out, exist_ok=True)
    publics, ids = [], []
    for (kind, field), value in sorted(pinned.items(), key=lambda kv: kv[1]):
        name = found.get((kind, field))
        if name is None:
            continue
        publics.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
        if kind == "id" and name not in declared:
            ids.append('  <item type="id" name="%s"/>' % name)
    with open(os.path.join(out, "public.xml"), "w") as f:
        f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(publics))
    with open(os.path.join(out, "ids.xml"), "w") as f:
        f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(ids))
    return os.path.dirname(out)


def run_aapt(res_dirs, packages):
    gen = os.path.join(android, "gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(project, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-F", os.path.join(android, "resources.ap_"), "-J", gen, "-m",
           "--output-text-symbols", android]
    for res in res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(project, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    return gen


def read_rtxt(path):
    ints, arrays = {}, {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        if parts[0] == "int":
            ints[(parts[1], parts[2])] = int(parts[3], 0)
        elif parts[0] == "int[]":
            arrays[parts[2]] = [int(v, 0) for v in re.findall(r"0x[0-9a-fA-F]+", parts[3])]
    return ints, arrays


def write_library_r(gen, libs):
    final, _ = read_rtxt(os.path.join(android, "R.txt"))
    fields = {}
    for _, package, _, rtxt in libs:
        if not rtxt or package == APP_PACKAGE:
            continue
        ints, arrays = read_rtxt(rtxt)
        names = sorted(arrays, key=len, reverse=True)
        members = {}
        for (t, k), index in ints.items():
            if t == "styleable":
                owner = next((n for n in names if k.startswith(n + "_")), None)
                if owner is not None:
                    members.setdefault(owner, []).append((index, k[len(owner) + 1:]))
        kinds = fields.setdefault(package, {})
        for (kind, name), value in ints.items():
            if kind != "styleable":
                kinds.setdefault(kind, {})[name] = final.get((kind, name), 0)
        for styleable, values in arrays.items():
            # The AAR's R.txt gives each member's index; android attrs keep their literal id (also
            # those that API 29 lacks, such as lStar), the library's attrs take their final id.
            attrs = [(values[i] if attr.startswith("android_") else final.get(("attr", attr), 0), attr)
                     for i, attr in members.get(styleable, []) if i < len(values)]
            attrs.sort(key=lambda a: a[0])
            styles = kinds.setdefault("styleable", {})
            styles[styleable] = [a[0] for a in attrs]
            for i, (_, attr) in enumerate(attrs):
                if attr:
                    styles[styleable + "_" + attr] = i
    for package, kinds in fields.items():
        lines = ["package %s;" % package, "", "public final class R {"]
        for kind in sorted(kinds):
            lines.append("  public static final class %s {" % kind)
            for name, value in sorted(kinds[kind].items()):
                if isinstance(value, list):
                    lines.append("    public static int[] %s = { %s };" % (name, ", ".join("0x%08x" % v for v in value)))
                else:
                    lines.append("    public static final int %s = 0x%08x;" % (name, value))
            lines.append("  }")
        lines.append("}")
        path = os.path.join(gen, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write("\n".join(lines) + "\n")


def sync_sources():
    """target/src-main = src/main/java less the hand-held R pieces and build/excluded-sources.txt."""
    src, dst = os.path.join(project, "src/main/java"), os.path.join(target, "src-main")
    excluded = [l.strip() for l in open(os.path.join(project, "build/excluded-sources.txt"), encoding="utf-8")
                if l.strip() and not l.startswith("#")]
    shutil.rmtree(dst, ignore_errors=True)
    for folder, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(folder, f), src)
            if re.fullmatch(r"com/ralrevo/app/R(\.\d+)?\.java", rel):
                continue
            if any(rel == e or (e.endswith("/") and rel.startswith(e)) for e in excluded):
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copyfile(os.path.join(folder, f), os.path.join(dst, rel))


libs = unpack_aars()
res_dirs = [os.path.join(project, "src/main/res")] + [res for _, _, res, _ in libs if res]
res_dirs.insert(1, write_public(res_dirs))
gen = run_aapt(res_dirs, [p for _, p, _, _ in libs])
write_library_r(gen, libs)
sync_sources()
