#!/bin/bash
# Unpacks every AAR copied to target/aar-files: classes.jar (+libs/*.jar) into target/classes,
# then compiles app + library resources with aapt into target/resources.ap_ and R.java files.
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd); T=$BASE/target
FRAMEWORK=${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/aapt"
sdirs=(); pkgs=()
for f in "$T"/aar-files/*.aar; do
  [ -e "$f" ] || continue
  n=$(basename "$f" .aar); d=$T/aars/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; (cd "$d" && jar xf "$f")
    # aapt (v1) does not know aapt2's <id name=".."/> shorthand
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    # Debian's framework-res.apk (API 29) has no android:lStar (API 31)
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i -E '/<attr name="android:lStar"\/>/d; s# android:lStar="[^"]*"##g' {} +
    [ -d "$d/res" ] && python3 "$BASE/tools/fix-aar-res.py" "$d/res"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && jar xf "$j"); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    sdirs+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2); pkgs+=("$p")
  fi
done
rm -rf "$T/classes/META-INF/versions"
pkgs+=(cn.gov.velsatia.gt4.bundle.tpass)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$T/generated-sources/aapt" \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${sdirs[@]}" -A "$BASE/src/main/assets" \
  --extra-packages "$extra" -I "$FRAMEWORK" -F "$T/resources.ap_"
# the committed src/main/java/com/eltano/app/tax/R.java is the app's R
# the AARs' classes read android:lStar's styleable index, deleted above: it points at the app's lStar entry
grep -rl "int ColorStateListItem_lStar" "$T/generated-sources/aapt" | xargs -r sed -i -E \
  's#^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#'
rm -f "$T/generated-sources/aapt/com/eltano/app/tax/R.java"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.eltano.app.tax
P
