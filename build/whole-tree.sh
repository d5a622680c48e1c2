#!/usr/bin/env bash
# Compiles the whole tree, the files of build/excluded.txt included, and lists every error by file:
#   target/whole-tree/errors.txt   kotlinc's and javac's messages
#   target/whole-tree/by-file.txt  error count per file, most first
# and prints how many first-commit source files the build itself compiles (target/in-build.txt).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
cd "$root"
out=$root/target/whole-tree
mvn -o -B -q generate-sources
mvn -o -B -q dependency:build-classpath -Dmdep.outputFile="$out/cp.txt" >/dev/null
cp="$(cat "$out/cp.txt"):$root/target/classes"
m2=${M2_REPO:-$HOME/.m2/repository}
kotlin=2.1.0
kcp=$(for j in kotlin/kotlin-compiler-embeddable/$kotlin kotlin/kotlin-stdlib/$kotlin kotlin/kotlin-script-runtime/$kotlin \
        kotlin/kotlin-daemon-embeddable/$kotlin kotlin/kotlin-reflect/1.6.10 intellij/deps/trove4j/1.0.20200330 \
        kotlinx/kotlinx-coroutines-core-jvm/1.6.4 annotations/13.0; do ls "$m2"/org/jetbrains/$j/*.jar; done | paste -sd:)
# the serialization plugin's diagnostics name the unshaded com.intellij classes: the plain compiler
# jar, after the embeddable one, holds them
[ -f "$m2/org/jetbrains/kotlin/kotlin-compiler/$kotlin/kotlin-compiler-$kotlin.jar" ] \
    || mvn -B -q dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-compiler:$kotlin >/dev/null
kcp="$kcp:$m2/org/jetbrains/kotlin/kotlin-compiler/$kotlin/kotlin-compiler-$kotlin.jar"
rm -rf "$out/kt" "$out/java" && mkdir -p "$out/kt" "$out/java"
find src/main/java target/generated-sources/r stubs/java stubs/backend/src -name '*.kt' -o -name '*.java' > "$out/sources.txt"
kplugins="-Xplugin=$m2/org/jetbrains/kotlin/kotlin-maven-serialization/$kotlin/kotlin-maven-serialization-$kotlin.jar -Xplugin=$m2/org/jetbrains/kotlin/kotlin-parcelize-compiler/$kotlin/kotlin-parcelize-compiler-$kotlin.jar"
java -Xmx6g -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -jvm-target 17 $kplugins \
    -d "$out/kt" -cp "$cp" @"$out/sources.txt" > "$out/errors.txt" 2>&1 || true
grep '\.java$' "$out/sources.txt" > "$out/java-sources.txt"
javac -proc:none -nowarn -Xmaxerrs 1000000 -d "$out/java" -cp "$out/kt:$cp" @"$out/java-sources.txt" >> "$out/errors.txt" 2>&1 || true
grep -oE '^[^ :]+\.(kt|java):[0-9]+(:[0-9]+)?: error' "$out/errors.txt" | sed -E 's/:[0-9]+(:[0-9]+)?: error$//; s|^'"$root"'/||' \
    | sort | uniq -c | sort -rn > "$out/by-file.txt"
first=$(git rev-list --max-parents=0 HEAD | tail -1)
git ls-tree -r --name-only "$first" src/main/java | sed 's|^src/main/java/||' | sort > "$out/first-commit.txt"
echo "errors: $(grep -c ': error' "$out/errors.txt" || true) in $(wc -l < "$out/by-file.txt") files (see $out/by-file.txt)"
# a file renamed or moved since the first commit counts under its first-commit path
git diff -M --name-status --diff-filter=R "$first" HEAD -- src/main/java | sed 's|src/main/java/||g' \
    | awk -F'\t' '{print $3 "\t" $2}' > "$out/renamed.txt"
awk -F'\t' 'NR == FNR {old[$1] = $2; next} {print ($0 in old) ? old[$0] : $0}' "$out/renamed.txt" target/in-build.txt \
    | sort > "$out/in-build-first.txt"
# a numbered piece (Foo$2.java, Foo$2$1.java) folded into its class counts when that class is in the build
git diff -M --name-status --diff-filter=D "$first" HEAD -- src/main/java | cut -f2 | sed 's|src/main/java/||' \
    | grep -E '\$[0-9]+\.java$' | while read -r piece; do host=${piece%\$*}
        while ! grep -qxF -e "$host.java" -e "$host.kt" "$out/in-build-first.txt" && [[ $host == *\$* ]]; do
            host=${host%\$*}; done
        if grep -qxF -e "$host.java" -e "$host.kt" "$out/in-build-first.txt"; then echo "$piece"; fi; done \
    | sort -o "$out/in-build-first.txt" - "$out/in-build-first.txt"
echo "first-commit files in the build: $(comm -12 "$out/in-build-first.txt" "$out/first-commit.txt" | wc -l) of $(wc -l < "$out/first-commit.txt")"
