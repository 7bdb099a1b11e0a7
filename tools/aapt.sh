#!/bin/bash
# Build step run by Maven at generate-sources: unpacks the AAR libraries copied to $1/aar, puts their
# classes in $1/classes, and compiles src/main/res with theirs through Debian's aapt into the R
# classes ($1/generated-sources/r) and the resource table ($1/resources.ap_) that Robolectric loads.
set -e
out=$1
cd "$(dirname "$0")/.."
rm -rf "$out/aar-x" "$out/generated-sources/r"
mkdir -p "$out/aar-x" "$out/classes" "$out/generated-sources/r"
res=()
pkgs=com.renmeren.core_ui
for aar in "$out"/aar/*.aar; do
  d="$out/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$out/classes"
  if [ -d "$d/res" ]; then
    # aapt 1 reads an id only in the <item type="id"> form.
    grep -rlE '<id name=' "$d/res" | xargs -r sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g'
    res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
