#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for, run by the pom at generate-sources:
#  1. unpack the support library AARs (copied by the dependency plugin into target/aars) and put
#     their classes into target/classes (Robolectric's androidx.test AARs into target/test-classes);
#  2. package the app's resources with aapt into target/resources.ap_, keep aapt's R classes of
#     the libraries as generated sources, and fail when aapt's R of the app differs from the kept
#     src/main/java/com/LansaNix/zhoa/R.java (run scripts/pin-res.sh after adding a resource);
#  3. write the test config that tells Robolectric where the binary resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "android.sh: $framework missing (apt-get install aapt android-framework-res)"; exit 1; }

rm -rf "$t/aar" "$t/aapt"
mkdir -p "$t/aar" "$t/aapt/gen" "$t/aapt/java" "$t/classes" "$t/test-classes"
res_args=()
packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  unzip -q -o "$aar" -d "$dir"
  dest=$t/classes
  case $name in androidx.*) dest=$t/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' > /dev/null 2>&1
  done
  case $name in androidx.*) continue ;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

assets=$base/src/main/assets
mkdir -p "$t/assets"
[ -d "$assets" ] || assets=$t/assets
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A "$assets" -I "$framework" -J "$t/aapt/gen" --extra-packages "$extra" -F "$t/resources.ap_"

# Keep the libraries' R classes; the app's R is the kept R.java.
for p in "${packages[@]}"; do
  d=${p//.//}
  mkdir -p "$t/aapt/java/$d"
  cp "$t/aapt/gen/$d/R.java" "$t/aapt/java/$d/R.java"
done

# Every id that both R files hold must be the same.
ids() { awk '/public static final class/ {c=$5} /public static final int [A-Za-z0-9_]+ *= *0x/ {
  sub(/;.*/, ""); split($0, a, "="); n=a[1]; sub(/.* /, "", n); gsub(/ /, "", a[2]); print c "." n, a[2] }' "$1" | sort; }
ids src/main/java/com/LansaNix/zhoa/R.java > "$t/aapt/kept.txt"
ids "$t/aapt/gen/com/LansaNix/zhoa/R.java" > "$t/aapt/aapt.txt"
drift=$(join "$t/aapt/kept.txt" "$t/aapt/aapt.txt" | awk '$2 != $3')
if [ -n "$drift" ]; then
  echo "android.sh: aapt gave these resources other ids than R.java holds (run scripts/pin-res.sh):"
  echo "$drift" | head -n 20
  exit 1
fi

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=com.LansaNix.zhoa
EOF
