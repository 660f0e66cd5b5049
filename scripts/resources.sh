#!/usr/bin/env bash
# Links the app's resources and the AARs' with Debian's aapt (packages aapt, android-framework-res):
# R.java for the app's package and for every other package that imports an R (own and AAR),
# the resource APK for Robolectric's binary resource mode, and its test_config.properties.
# Usage: scripts/resources.sh <maven target dir>   (run by the build in generate-sources)
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aar
work=$target/aar-res
gen=$target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/test-classes/com/android/tools"

# Own packages whose code imports an R that no checked-in R.java holds (one per line in res-packages.txt).
packages=$(grep -v '^#' res-packages.txt | grep . | paste -sd: -)
res_args=(-S src/main/res)
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -s "$dir/R.txt" ]; then packages="$packages:$pkg"; fi
  if [ -d "$dir/res" ]; then
    cp -r "$dir/res" "$work/$name"
    res_args+=(-S "$work/$name")
  fi
done
# aapt2-only spellings in the AARs' res, rewritten for aapt.
python3 - "$work" <<'PY'
import os, re, sys
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if not f.endswith(".xml"):
            continue
        p = os.path.join(root, f)
        s = open(p, encoding="utf-8").read()
        t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        t = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', t)
        t = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', t)
        if os.path.basename(root).startswith("layout"):
            t = t.replace('"@id/', '"@+id/')
        if t != s:
            open(p, "w", encoding="utf-8").write(t)
PY
# aapt fails unless attr is the lowest type id in use ("First type is not attr!"). public.xml pins
# attr at 0x04 (checked-in R.java), so every other type in use gets a type id too: the types
# public.xml does not pin are given 0x16 and up, each through one of its resources.
mkdir -p "$work/type-pins/values"
python3 - "$work/type-pins/values/type_pins.xml" src/main/res "$work"/*/ <<'PY'
import os, re, sys, xml.etree.ElementTree as ET
out, dirs = sys.argv[1], sys.argv[2:]
pinned, found = set(), {}
values_types = {"string-array": "array", "integer-array": "array", "declare-styleable": None, "public": None,
                "eat-comment": None, "skip": None, "java-symbol": None}
for d in dirs:
    for sub in sorted(os.listdir(d)) if os.path.isdir(d) else []:
        path, kind = os.path.join(d, sub), sub.split("-")[0]
        if not os.path.isdir(path) or path == os.path.dirname(out):
            continue
        for f in sorted(os.listdir(path)):
            if kind != "values":
                found.setdefault(kind, f.split(".")[0])
                continue
            try:
                root = ET.parse(os.path.join(path, f)).getroot()
            except ET.ParseError:
                continue
            for e in root:
                if not isinstance(e.tag, str) or "name" not in e.attrib:
                    continue
                if e.tag == "public":
                    pinned.add(e.get("type"))
                    continue
                t = e.get("type") if e.tag == "item" else values_types.get(e.tag, e.tag)
                if t and not e.get("name").startswith("android:"):
                    found.setdefault(t, e.get("name"))
free = [t for t in sorted(found) if t not in pinned] if "attr" in pinned else []
with open(out, "w") as o:
    o.write("<resources>\n")
    for i, t in enumerate(free):
        o.write('  <public type="%s" name="%s" id="0x7f%02x0000"/>\n' % (t, found[t], 0x16 + i))
    o.write("</resources>\n")
PY
res_args+=(-S "$work/type-pins")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" "${res_args[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$packages" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=de.fendevia.serviceapp
PROPS
