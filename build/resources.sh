#!/bin/bash
# Run by Maven (generate-sources): puts the classes of each unpacked AAR on the class path,
# makes R and the resource package with Debian's aapt, and writes the file by which
# Robolectric finds them.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-libs $T/test-classes/com/android/tools $T/generated-sources/r
res_args=()
packages=
for file in $T/aars/*.aar; do
    aar=${file%.aar}
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    dest=$T/classes
    [ "$(basename "$aar")" = androidx.test.monitor ] && dest=$T/test-libs
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $dest
    [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
    if [ -f "$aar/AndroidManifest.xml" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages=$packages:$pkg
    fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${packages#:}"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.telsavel.primz.pes
PROPS
