#!/usr/bin/env bash
# The build's Kotlin step (Maven's compile phase, before javac): kotlinc compiles the Kotlin sources of
# the build, reading the Java sources beside them, into target/classes, with the serialization and
# parcelize plugins. The parcelize plugin that Maven Central serves is built for the embeddable
# (shaded) compiler, which kotlin-maven-plugin doesn't run; the compiler jars come from
# target/kotlinc (copied there by maven-dependency-plugin). Argument: the compile class path.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
cd "$root"
jars=target/kotlinc
kcp=$(ls $jars/*.jar | grep -v -e kotlin-compiler- -e kotlin-maven-serialization -e kotlin-parcelize-compiler | paste -sd:)
# the embeddable compiler first; the plain one after it holds the unshaded classes that the
# serialization plugin names
kcp="$jars/kotlin-compiler-embeddable.jar:$kcp:$jars/kotlin-compiler.jar"
find target/src target/generated-sources/r stubs/java stubs/backend/src -name '*.kt' -o -name '*.java' > target/kotlinc-sources.txt
grep -q '\.kt$' target/kotlinc-sources.txt || exit 0
mkdir -p target/classes
java -Xmx6g -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -jvm-target 17 \
    -Xplugin=$jars/kotlin-maven-serialization.jar -Xplugin=$jars/kotlin-parcelize-compiler.jar \
    -d target/classes -cp "$1:target/classes" @target/kotlinc-sources.txt
