#!/usr/bin/env bash
# Run by the build in target/: unpacks each AAR that Maven copied to aar/, puts its classes on the
# class path (classes/), and makes R for the app and every AAR with aapt against framework-res ($1).
set -e
mkdir -p classes r
res=()
pkgs=""
for a in aar/*/*.aar; do
    d=${a%.aar}
    rm -rf "$d" && mkdir "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d classes -x 'META-INF/*'; fi
    done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs="$pkgs:$(grep -o 'package="[^"]*' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I "$1" \
    -S ../src/main/res "${res[@]}" -J r -F resources.ap_ --extra-packages "${pkgs#:}"
javac -nowarn -d classes $(find r -name R.java)
