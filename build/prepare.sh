#!/usr/bin/env bash
# Run by Maven in generate-sources. Lays out what kotlinc, javac and Robolectric read:
#  target/src                     src/main/java less the entries of build/excluded.txt
#                                  (WHOLE_TREE=1 keeps them all: build/whole-tree.sh)
#  target/classes                 the classes of every AAR (classes.jar and libs/*.jar)
#  target/resources.ap_           the app's and the AARs' resources, linked by Debian's aapt2
#  target/generated-sources/r     R for the app's two packages and for each AAR whose code reads its R;
#                                  BuildConfig
#  target/test-classes/com/android/tools/test_config.properties   for Robolectric
#  target/native                  the stand-in native libraries (stubs/native), on java.library.path
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
cd "$root"

# 1. the sources in the build
rm -rf "$t/src"
mkdir -p "$t/src"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$t/all-sources.txt"
if [ "${WHOLE_TREE:-0}" = 1 ]; then
    cp "$t/all-sources.txt" "$t/in-build.txt"
else
    awk 'NR == FNR { sub(/#.*/, ""); gsub(/[ \t]+$/, ""); if ($0 != "") { sub(/\/$/, ""); ex[$0] = 1 }; next }
         { p = $0; out = 0
           while (p != "") { if (p in ex) { out = 1; break }; if (p !~ /\//) break; sub(/\/[^\/]*$/, "", p) }
           if (!out) print }' build/excluded.txt "$t/all-sources.txt" > "$t/in-build.txt"
fi
(cd src/main/java && xargs -a "$t/in-build.txt" -r cp -l --parents -t "$t/src")

# 2. the AARs: classes onto the class path (target/classes anew, so no class of an earlier build
#    stands in for a source that is left out now), resources compiled once each
rm -rf "$t/classes"
mkdir -p "$t/aar" "$t/res" "$t/classes"
packages=""
lib_res=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    if [ ! -e "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -d "$dir/res" ]; then
            # what the API 29 aapt2 rejects: -v31 and later folders, android:lStar, <macro>
            find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
            if grep -rq "lStar\\|<macro" "$dir/res"; then python3 "$root/build/fix_res.py" "$dir/res"; fi
            aapt2 compile --dir "$dir/res" -o "$t/res/$name.zip"
        fi
        pkg=$(unzip -p "$aar" AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
        reads_r=0
        if [ -f "$dir/classes.jar" ] && [ "$(unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$")" != 0 ]; then reads_r=1; fi
        echo "$pkg $reads_r" > "$dir/.done"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qq -o "$jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true
        # kotlinc finds the top-level functions of Kotlin libraries through their module files
        unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$t/classes" 2>/dev/null || true
    done
    read -r pkg reads_r < "$dir/.done"
    [ "$reads_r" = 1 ] && packages="$packages:$pkg"
    [ -f "$t/res/$name.zip" ] && lib_res+=(-R "$t/res/$name.zip")
done

# 3. the app's resources, linked over the AARs'
rm -f "$t/res/app.zip"
app_res=()
if [ -d src/main/res ]; then
    aapt2 compile --dir src/main/res -o "$t/res/app.zip"
    app_res=(-R "$t/res/app.zip")
fi
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
gen=$t/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${lib_res[@]}" "${app_res[@]}" "${assets[@]}" -o "$t/resources.ap_" --java "$gen" \
    --extra-packages "com.obtafen.android.app:com.ironsource.sdk.mediation:com.telriren.liveness.cw$packages"

# 4. BuildConfig: a build for the Play store, logs on
mkdir -p "$gen/com/obtafen/android"
cat > "$gen/com/obtafen/android/BuildConfig.java" <<'EOF'
package com.obtafen.android;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean DEBUG_MODE = false;
    public static final boolean IS_DEBUG = false;
    public static final boolean ENABLE_LOG = true;
    public static final boolean LOG_ENABLED = true;
    public static final boolean IS_GLOBAL = true;
    public static final boolean IS_GOOGLE_PLAY = true;
    public static final boolean IS_SANDBOX = false;
    public static final boolean KEEP_FILE_EXTENSION = false;
    public static final Integer TIM_SDK_APP_ID = 0;
}
EOF

# 5. Robolectric's view of the app
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.obtafen.android
EOF

# 6. the stand-in native libraries that the app loads at start
mkdir -p "$t/native"
for lib in agora-rtc-sdk agora-fdkaac agora-ffmpeg agora-soundtouch agora_dav1d; do
    gcc -shared -fPIC -nostdlib -o "$t/native/lib$lib.so" stubs/native/agora.c
done
