#!/usr/bin/env bash
# Merges the classes of every AAR in $1 into $2/classes (the module's jar) and keeps each AAR's
# res/, R.txt and manifest under $2/aar-res/<name>/ for the resource step of the app module.
set -euo pipefail
aars=$1; out=$2
mkdir -p "$out/classes" "$out/aar-res"
stamp="$out/aar-res/.done"
[ -f "$stamp" ] && [ -z "$(find "$aars" -newer "$stamp" -name '*.aar' | head -1)" ] && exit 0
tmp=$(mktemp -d)
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "$tmp"/* && unzip -q -o "$aar" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" -d "$out/classes" -x "META-INF/*.SF" "META-INF/*.RSA" "META-INF/*.DSA" "META-INF/MANIFEST.MF" module-info.class || [ $? -eq 11 ]; }
  done
  dest="$out/aar-res/$name"; rm -rf "$dest"; mkdir -p "$dest"
  [ -d "$tmp/res" ] && cp -r "$tmp/res" "$dest/res"
  [ -f "$tmp/R.txt" ] && cp "$tmp/R.txt" "$dest/R.txt"
  [ -f "$tmp/AndroidManifest.xml" ] && cp "$tmp/AndroidManifest.xml" "$dest/"
done
rm -rf "$tmp"
touch "$stamp"
