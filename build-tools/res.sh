#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt (API 29) and writes what Maven cannot:
#   - unpacks every AAR's classes into classes/ (test-only AARs into test-classes/); jetify.py points
#     SmartRefreshLayout's classes at AndroidX,
#   - compiles src/main/res, stubs/res and every AAR's res into resources.apk (with the manifest and assets),
#   - keeps the ids of the checked-in com.selmeno.core.R (res/values/public.xml; anim and attr exchanged, see arsc_swap.py),
#   - writes R classes for the app's other packages and for each library package, compiled into classes/,
#   - writes Robolectric's test_config.properties.
# Usage: res.sh BUILD_DIR (Maven's project.build.directory); run from the project root.
set -euo pipefail
B=$(realpath -m "$1")
ROOT=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
W=$B/aapt
rm -rf "$W" && mkdir -p "$W/aar" "$W/rsrc" "$B/classes" "$B/test-classes/com/android/tools"

aar_list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
aar_list "$B/aars.txt" | sort -u > "$W/main-aars"
aar_list "$B/aars-test.txt" | sort -u | comm -23 - "$W/main-aars" > "$W/test-aars"

RES_ARGS=(-S "$ROOT/src/main/res")
[ -d "$ROOT/stubs/res" ] && RES_ARGS+=(-S "$ROOT/stubs/res")
: > "$W/lib-packages"
unpack() { # aar, classes dir, with res?
  local aar=$1 out=$2 d
  d="$W/aar/$(basename "$aar" .aar)"
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$out" -x 'META-INF/*' 2>/dev/null; done
  [ "$3" = res ] || return 0
  local pkg
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 rejects <id name=".."/> in values and redeclared android: attrs with a format.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  [ -n "$pkg" ] && [ -f "$d/R.txt" ] && printf '%s %s\n' "$pkg" "$d/R.txt" >> "$W/lib-packages"
  return 0
}
while read -r a; do unpack "$a" "$B/classes" res; done < "$W/main-aars"
while read -r a; do unpack "$a" "$B/test-classes" nores; done < "$W/test-aars"
python3 "$ROOT/build-tools/jetify.py" "$B/classes/com/scwang"

# aapt 1 wants an id defined before a layout names it as @id/x: declare every id the AARs' layouts name.
mkdir -p "$W/ids/values"
{ echo '<resources>'
  grep -rhoE '@id/[A-Za-z0-9_]+' "$W"/aar/*/res/layout* 2>/dev/null | sed 's#@id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$W/ids/values/lib_ids.xml"
RES_ARGS+=(-S "$W/ids")
ASSETS=()
[ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
aapt package -f --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" -F "$W/resources.ap_" \
  --output-text-symbols "$W" -m -J "$W/rsrc" > "$W/aapt.log" 2>&1 || { cat "$W/aapt.log"; exit 1; }

# Exchange the anim and attr type ids back (0x7f01 <-> 0x7f04) in the table, the compiled XML and R.txt.
python3 "$ROOT/build-tools/arsc_swap.py" "$W/resources.ap_" "$B/resources.apk" "$W/R.txt" "$W/R-final.txt"
python3 "$ROOT/build-tools/gen_r.py" "$W/R-final.txt" "$W/lib-packages" "$ROOT/stubs/r-packages.txt" \
  "$ROOT/src/main/java/com/selmeno/core/R.java" "$W/rjava"
find "$W/rjava" -name '*.java' > "$W/rjava.list"
javac -nowarn -encoding UTF-8 -d "$B/classes" @"$W/rjava.list"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.apk
android_custom_package=com.selmeno.yuansp
EOF
