#!/usr/bin/env bash
# Developer check, beside the Maven build: compiles every source of src/main/java and stubs/
# (less only the repeated-class files at the top of build/excludes.txt, not the package list)
# in a private folder, and prints the errors in the paths given.
#   bash build/check.sh NAME com/didi/one com/didi/unifylogin ...   (NAME: a folder name of yours)
# KOTLIN=1 also compiles the .kt files first. Output: /tmp/check-NAME/errors.log (all errors).
set -uo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
name=$1; shift
W=/tmp/check-$name
mkdir -p "$W"
# class path: dependencies (cached per pom); Maven's initialize copies the AARs to target/aars
if [ ! -f "$W/cp.txt" ] || [ pom.xml -nt "$W/cp.txt" ]; then
	mvn -q dependency:build-classpath -Dmdep.outputFile="$W/cp.txt" >/dev/null 2>&1
	mvn -q initialize >/dev/null 2>&1
fi
# sources, AAR classes and R: the build's own step, into $W/t, leaving out only the repeated-class files
sed -n '/^# Files that repeat/,/^$/p' build/excludes.txt > "$W/excludes.txt"
bash build/prepare.sh "$W/t" "$W/excludes.txt" > "$W/aapt.log" 2>&1 \
	|| { echo "PREPARE FAILED:"; grep -v "skipping\|^$" "$W/aapt.log" | head -30; }
rm -rf "$W/src" "$W/r" "$W/out"; mkdir -p "$W/out"; ln -s t/build-src "$W/src"; ln -s t/generated-sources/r "$W/r"
CP="$W/t/classes:$(cat "$W/cp.txt")"
if [ "${KOTLIN:-0}" = 1 ]; then
	K=~/.m2/repository/org/jetbrains
	KCP="$K/kotlin/kotlin-compiler-embeddable/2.2.0/kotlin-compiler-embeddable-2.2.0.jar:$K/kotlin/kotlin-stdlib/2.2.0/kotlin-stdlib-2.2.0.jar:$K/kotlin/kotlin-script-runtime/2.2.0/kotlin-script-runtime-2.2.0.jar:$K/kotlin/kotlin-daemon-embeddable/2.2.0/kotlin-daemon-embeddable-2.2.0.jar:$K/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$K/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$K/annotations/13.0/annotations-13.0.jar:$K/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar"
	java -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
		-cp "$CP" -d "$W/out" $(find "$W/src/" -name '*.kt') "$W/src/" "$W/r/" > "$W/kotlin.log" 2>&1
	grep -E "^(e|error): " "$W/kotlin.log" | sed "s|$W/src/||; s|$W/t/build-src/||" | head -200
	rm -rf "$W/kout"; cp -r "$W/out" "$W/kout"
fi
find "$W/src/" "$W/r/" -name '*.java' > "$W/files.txt"
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -d "$W/out" -cp "$W/out:$CP" @"$W/files.txt" > "$W/errors.log" 2>&1
sed -i "s|$W/src/||" "$W/errors.log"
echo "all errors: $(grep -c ': error:' "$W/errors.log")"
for p in "$@"; do
	echo "errors in $p: $(grep -c "^$p.*: error:" "$W/errors.log")"
done
if [ $# -gt 0 ]; then
	pat=$(printf '^%s|' "$@"); pat=${pat%|}
	awk -v pat="$pat" '/: error:/{show = ($0 ~ pat)} show' "$W/errors.log" > "$W/mine.log"
	echo "(your errors: $W/mine.log)"
fi
