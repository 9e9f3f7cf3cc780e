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
rm -rf "$W/src" "$W/out" "$W/r"; mkdir -p "$W/src" "$W/out" "$W/r"
cp -pr src/main/java/. "$W/src"/; [ -d stubs ] && cp -pr stubs/. "$W/src"/
sed -n '/^# Files that repeat/,/^$/p' build/excludes.txt | grep -v '^#' | while read -r f; do [ -n "$f" ] && rm -f "$W/src/$f"; done
# class path: dependencies (cached per pom) and the unpacked AAR classes of the Maven build
if [ ! -f "$W/cp.txt" ] || [ pom.xml -nt "$W/cp.txt" ]; then
	mvn -q dependency:build-classpath -Dmdep.outputFile="$W/cp.txt" >/dev/null 2>&1
	mvn -q initialize >/dev/null 2>&1
	mkdir -p /tmp/check-aar-classes
	for aar in target/aars/*.aar; do unzip -qo "$aar" classes.jar -d /tmp/x-$$ 2>/dev/null && unzip -qo /tmp/x-$$/classes.jar -d /tmp/check-aar-classes -x 'META-INF/*' 2>/dev/null; rm -rf /tmp/x-$$; done
fi
CP="/tmp/check-aar-classes:$(cat "$W/cp.txt")"
# resources: same aapt call as the build
res=(); pk=()
for aar in target/aars/*.aar; do d="${aar%.aar}"; [ -d "$d/res" ] && res+=(-S "$d/res"); p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1); [ -n "$p" ] && pk+=("$p"); done
own=$(cd "$W/src" && find . -name R.java | sed 's|^\./||; s|/R\.java$||; s|/|.|g')
codeR=$( { grep -rhoE '^import [a-zA-Z0-9_.]+\.R;' "$W/src" | sed -E 's/^import (.*)\.R;/\1/'
	grep -rhoE '\b[a-z][a-zA-Z0-9_]*(\.[a-zA-Z0-9_]+)+\.R\.(anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|layout|menu|mipmap|raw|string|style|styleable|xml)\b' "$W/src" | sed -E 's/\.R\.[a-z]+$//'
	grep -rlE '(^|[^.a-zA-Z0-9_])R\.(anim|array|attr|color|dimen|drawable|id|layout|raw|string|style|styleable|xml|mipmap|font|integer|bool)\.' "$W/src" | xargs -r grep -LE '^import [a-zA-Z0-9_.]+\.R;' | xargs -r sed -n -E 's/^package ([a-zA-Z0-9_.]+);?.*/\1/p'; } | sort -u)
extra=$(printf '%s\n' $codeR "${pk[@]}" | sort -u | grep -vxF -e com.garvidor.didi $(printf -- '-e %s ' $own) | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk -J "$W/r" --extra-packages "$extra" > "$W/aapt.log" 2>&1 \
	|| { echo "AAPT FAILED:"; grep -v "skipping\|^$" "$W/aapt.log" | head -30; }
if [ "${KOTLIN:-0}" = 1 ]; then
	K=~/.m2/repository/org/jetbrains
	KCP="$K/kotlin/kotlin-compiler-embeddable/2.2.0/kotlin-compiler-embeddable-2.2.0.jar:$K/kotlin/kotlin-stdlib/2.2.0/kotlin-stdlib-2.2.0.jar:$K/kotlin/kotlin-script-runtime/2.2.0/kotlin-script-runtime-2.2.0.jar:$K/kotlin/kotlin-daemon-embeddable/2.2.0/kotlin-daemon-embeddable-2.2.0.jar:$K/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$K/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$K/annotations/13.0/annotations-13.0.jar:$K/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar"
	java -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
		-cp "$CP" -d "$W/out" $(find "$W/src" -name '*.kt') "$W/src" "$W/r" > "$W/kotlin.log" 2>&1
	grep -E "^(e|error): " "$W/kotlin.log" | sed "s|$W/src/||" | head -200
	rm -rf "$W/kout"; cp -r "$W/out" "$W/kout"
fi
find "$W/src" "$W/r" -name '*.java' > "$W/files.txt"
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
