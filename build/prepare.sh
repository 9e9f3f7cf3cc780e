#!/usr/bin/env bash
# Build step run by Maven at generate-sources (pom.xml, exec-maven-plugin):
#  1. gathers the sources that are built into target/build-src: src/main/java and stubs/,
#     less the paths in build/excludes.txt (packages that don't compile yet),
#     and the tests into target/build-test, less the same paths;
#  2. unpacks the AARs that maven-dependency-plugin copied to target/aars, their classes into
#     target/classes;
#  3. runs aapt: R.java for the manifest's package and every package the code takes R from,
#     and target/resources.ap_ for Robolectric.
# Arguments (build/check.sh uses them): the output folder (target) and the list of paths left out
# (build/excludes.txt). The AARs are read from target/aars in either case.
set -euo pipefail
shopt -s globstar nullglob
cd "$(dirname "$0")/.."
T=${1:-target}
EXCLUDES=${2:-build/excludes.txt}
AARS=target/aars
SRC=$T/build-src
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf "$SRC"
mkdir -p "$SRC"
cp -pr src/main/java/. "$SRC"/
[ -d stubs ] && cp -pr stubs/. "$SRC"/
while IFS= read -r line; do
	line="${line%%#*}"; line="$(echo "$line" | xargs)"
	[ -z "$line" ] && continue
	# shellcheck disable=SC2086
	( cd "$SRC" && rm -rf -- $line )
done < "$EXCLUDES"

# the tests, less the same paths
rm -rf "$T/build-test"
mkdir -p "$T/build-test"
[ -d src/test/java ] && cp -pr src/test/java/. "$T/build-test"/
while IFS= read -r line; do
	line="${line%%#*}"; line="$(echo "$line" | xargs)"
	[ -z "$line" ] && continue
	# shellcheck disable=SC2086
	( cd "$T/build-test" && rm -rf -- $line )
done < "$EXCLUDES"

# 2. AARs
mkdir -p "$T/classes" "$T/aar-classes" "$AARS"
res_dirs=()
aar_packages=()
for aar in "$AARS"/*.aar; do
	[ -e "$aar" ] || continue
	dir="${aar%.aar}"
	if [ ! -d "$dir" ]; then
		mkdir -p "$dir"
		unzip -qo "$aar" -d "$dir"
	fi
	done_mark="$T/aar-classes/$(basename "$dir")"
	if [ ! -e "$done_mark" ]; then
		[ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x "META-INF/*" 2>/dev/null || true
		touch "$done_mark"
	fi
	# the old support library's and Adyen's AARs give their classes only (their resources would clash with AndroidX's)
	case "$(basename "$dir")" in com.android.support.*|android.arch.*|com.adyen.*) continue ;; esac
	[ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
	pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
	[ -n "$pkg" ] && aar_packages+=("$pkg")
done

# 3. resources: R for every package the code reads R from, except the project's own R.java files
own_r=$(cd "$SRC" && find . -name R.java | sed 's|^\./||; s|/R\.java$||; s|/|.|g')
manifest_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
code_r=$( {
	grep -rhoE '^import [a-zA-Z0-9_.]+\.R;' "$SRC" | sed -E 's/^import (.*)\.R;/\1/'
	grep -rhoE '\b[a-z][a-zA-Z0-9_]*(\.[a-zA-Z0-9_]+)+\.R\.(anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|layout|menu|mipmap|raw|string|style|styleable|xml)\b' "$SRC" \
		| sed -E 's/\.R\.[a-z]+$//'
	# files that use R without importing it take their own package's R
	grep -rlE '(^|[^.a-zA-Z0-9_])R\.(anim|array|attr|color|dimen|drawable|id|layout|raw|string|style|styleable|xml|mipmap|font|integer|bool)\.' "$SRC" --include='*.java' --include='*.kt' \
		| xargs -r grep -LE '^import [a-zA-Z0-9_.]+\.R;' \
		| xargs -r sed -n -E 's/^package ([a-zA-Z0-9_.]+);?.*/\1/p'
} | sort -u ) || true
extra=$(printf '%s\n' $code_r "${aar_packages[@]}" | sort -u | grep -vxF -e "$manifest_pkg" $(printf -- '-e %s ' $own_r) | grep -v '^android$' | paste -sd: -) || true
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
	-I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
	-F "$T/resources.ap_"
