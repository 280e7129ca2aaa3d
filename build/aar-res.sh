#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied, puts their classes where javac
# and surefire see them, and makes R and the resource package with Debian's aapt.
#   $1 project dir, $2 build dir (target)
set -euo pipefail
base=$1 out=$2
fw=/usr/share/android-framework-res/framework-res.apk
unpack() { # $1 folder of AARs, $2 where their classes go
  local dir=$1 classes=$2 a name
  mkdir -p "$classes"
  for a in "$dir"/*.aar; do
    [ -e "$a" ] || continue
    name=$(basename "$a" .aar)
    # test-scope copies hold the compile AARs too: only the test-only ones go to test-classes
    [ "$dir" = "$out/aar-test" ] && [ -e "$out/aar/$name.aar" ] && continue
    rm -rf "$out/aar-x/$name"; mkdir -p "$out/aar-x/$name"
    unzip -q -o "$a" -d "$out/aar-x/$name"
    for j in "$out/aar-x/$name"/classes.jar "$out/aar-x/$name"/libs/*.jar; do
      # exit code 11: nothing but META-INF in the jar
      if [ -f "$j" ]; then unzip -q -o "$j" -x 'META-INF/*' -d "$classes" 2>/dev/null || [ $? = 11 ]; fi
    done
  done
}
rm -rf "$out/aar-x"
unpack "$out/aar" "$out/classes"
unpack "$out/aar-test" "$out/test-classes"
res=() pkgs=()
for d in "$out"/aar-x/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # only the compile-scope AARs give resources to the app
  [ -e "$out/aar/$(basename "$d").aar" ] || continue
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p "$out/generated-sources/r"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -I "$fw" -J "$out/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$out" && pwd)/resources.ap_
android_merged_manifest=$(cd "$base" && pwd)/src/main/AndroidManifest.xml
android_custom_package=com.pribevia.dispatcher
PROPS
