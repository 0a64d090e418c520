#!/usr/bin/env python3
"""Resource step of the app module (called by tools/prepare-sources.sh).

aapt (v1, Debian) packs src/main/res with the res of every AAR into target/resources.ap_ and writes R:
the full R for each package of the app's own code that uses one, and for each library package an R cut
to the names of that AAR's R.txt (with the app's values), as the Android build does. aapt v1 predates
parts of newer AARs' resources, so a cleaned copy of those is packed (see clean_values and friends).
"""
import os, re, shutil, subprocess, sys

root, target = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
aar_dir = os.path.join(root, "libs", "target", "aar-res")
clean_dir = os.path.join(target, "aar-res-clean")
r_dir = os.path.join(target, "generated-sources", "r")
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(root, "src", "main", "res")


def too_new(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return bool(m and int(m.group(1)) > 29)


def clean_values(text):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<macro\b[^>]*?(/>|>.*?</macro>)", "", text, flags=re.S)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>([^<]*%)\s*</dimen>", r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>\s*([0-9.]+)\s*</dimen>", r'<item name="\1" type="dimen" format="float">\2</item>', text)
    text = re.sub(r"(<attr\b[^>]*?\bname=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:[^\"]+\")", r"<attr \1", text)
    text = re.sub(r"<item\s+name=\"android:lStar\"[^>]*>.*?</item>", "", text, flags=re.S)
    text = re.sub(r"<attr\s+name=\"android:lStar\"\s*/>", "", text)

    def dedupe(match):
        seen = set()

        def one(attr):
            name = attr.group(1)
            if name in seen:
                return ""
            seen.add(name)
            return attr.group(0)
        return re.sub(r"<attr\b[^>]*?\bname=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", one, match.group(0), flags=re.S)
    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe, text, flags=re.S)


def clean_xml(text):
    text = re.sub(r"\s+android:lStar=\"[^\"]*\"", "", text)
    text = re.sub(r"\s+app:lStar=\"[^\"]*\"", "", text)
    return re.sub(r"\"@id/", "\"@+id/", text)


def clean_aar(name):
    src = os.path.join(aar_dir, name, "res")
    dst = os.path.join(clean_dir, name, "res")
    stamp = os.path.join(clean_dir, name, ".done")
    if os.path.exists(stamp):
        return dst if os.path.isdir(dst) else None
    shutil.rmtree(dst, ignore_errors=True)
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith("values"):
            for f in os.listdir(os.path.join(src, folder)):
                with open(os.path.join(src, folder, f), encoding="utf-8") as fh:
                    for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>([^<]*)</macro>", fh.read()):
                        macros[m.group(1)] = m.group(2).strip()

    def expand(text):
        for _ in range(5):
            text = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        return text
    for folder in sorted(os.listdir(src)):
        if too_new(folder):
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            if not f.endswith(".xml"):
                shutil.copy(path, os.path.join(dst, folder, f))
                continue
            with open(path, encoding="utf-8") as fh:
                text = fh.read()
            text = expand(clean_values(text) if folder.startswith("values") else clean_xml(text))
            if folder.startswith("values") and "@android:color/system_" in text:
                continue
            with open(os.path.join(dst, folder, f), "w", encoding="utf-8") as fh:
                fh.write(text)
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, "w").close()
    return dst if os.path.isdir(dst) else None


def package_of(manifest_path):
    with open(manifest_path, encoding="utf-8") as fh:
        m = re.search(r"package=\"([^\"]+)\"", fh.read())
    return m.group(1) if m else None


def app_r_packages(lib_packages):
    """The packages whose R the app's included code names (imported, or its own package's), and
    the (type, name) pairs that the code reads through an R."""
    found, used = set(), set()
    inc = os.path.join(target, "included-src")
    for dirpath, _, files in os.walk(inc):
        for f in files:
            with open(os.path.join(dirpath, f), encoding="utf-8", errors="replace") as fh:
                text = fh.read()
            used.update(re.findall(r"(?<![\w])R\.(\w+)\.(\w+)", text))
            for m in re.finditer(r"^import\s+([\w.]+)\.R(\.\w+)?(?:\s+as\s+(\w+))?;?\s*$", text, re.M):
                found.add(m.group(1))
                if m.group(3) and not m.group(2):
                    used.update(re.findall(r"(?<![\w.])%s\.(\w+)\.(\w+)" % m.group(3), text))
                if m.group(2) and not m.group(3):
                    # import x.R.layout, read as layout.name
                    kind = m.group(2)[1:]
                    used.update((kind, n) for n in re.findall(r"(?<![\w.])%s\.(\w+)" % kind, text))
            for m in re.finditer(r"(?<![\w.])((?:[a-z]\w*\.){2,})R\.\w+\.\w+", text):
                if not m.group(1).startswith(("android", "com.google.", "kotlin")):
                    found.add(m.group(1)[:-1])
            if re.search(r"(?<![\w.])R\.\w+\.\w+", text) and not re.search(r"^import\s+[\w.]+\.R;?\s*$", text, re.M):
                pkg = re.search(r"^package\s+([\w.]+)", text, re.M)
                if pkg:
                    found.add(pkg.group(1))
    return sorted(found - set(lib_packages)), used


def read_symbols(path):
    values = {}
    with open(path, encoding="utf-8") as fh:
        for line in fh:
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) == 4:
                values[(parts[1], parts[2])] = (parts[0], parts[3])
    return values


def write_library_r(package, names, values):
    lines = ["package %s;" % package, "", "public final class R {"]
    by_type = {}
    for kind, name in names:
        if (kind, name) not in values and "_android_" in name:
            # An index of a framework attribute that aapt v1 doesn't know (android:lStar) reads
            # the library's own attribute of that name, which its code checks next anyway.
            alternative = values.get((kind, name.replace("_android_", "_", 1)))
            if alternative:
                values[(kind, name)] = alternative
        if (kind, name) in values:
            by_type.setdefault(kind, []).append(name)
    for kind in sorted(by_type):
        lines.append("  public static final class %s {" % kind)
        for name in by_type[kind]:
            java_type, value = values[(kind, name)]
            if java_type == "int[]":
                lines.append("    public static final int[] %s = %s;" % (name, value))
            else:
                lines.append("    public static final int %s = %s;" % (name, value))
        lines.append("  }")
    lines.append("}")
    out = os.path.join(r_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w", encoding="utf-8") as fh:
        fh.write("\n".join(lines) + "\n")


def main():
    libs = []
    for name in sorted(os.listdir(aar_dir)):
        base = os.path.join(aar_dir, name)
        if not os.path.isdir(base):
            continue
        pkg = package_of(os.path.join(base, "AndroidManifest.xml")) if os.path.exists(os.path.join(base, "AndroidManifest.xml")) else None
        res = clean_aar(name) if os.path.isdir(os.path.join(base, "res")) else None
        libs.append((name, pkg, res))
    lib_packages = [p for _, p, _ in libs if p]
    packages, used = app_r_packages(lib_packages)
    app_package = package_of(manifest)
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", r_dir, "--output-text-symbols", target,
           "-F", os.path.join(target, "resources.ap_"), "-S", app_res]
    for _, _, res in libs:
        if res:
            cmd += ["-S", res]
    if subprocess.run(cmd).returncode != 0:
        sys.exit("[resources] aapt failed")
    values = read_symbols(os.path.join(target, "R.txt"))
    names_by_package = {}
    for name, pkg, _ in libs:
        rtxt = os.path.join(aar_dir, name, "R.txt")
        if pkg and os.path.exists(rtxt) and pkg not in packages and pkg != app_package:
            names_by_package.setdefault(pkg, {}).update(read_symbols(rtxt))
    for pkg in set(packages) | {app_package}:
        write_library_r(pkg, sorted(used), values)
    for pkg, names in names_by_package.items():
        if names:
            write_library_r(pkg, list(names), values)
    print("[resources] R for %d app packages and the libraries; %d resources" % (len(packages) + 1, len(values)))


main()
