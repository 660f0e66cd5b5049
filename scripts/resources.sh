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
