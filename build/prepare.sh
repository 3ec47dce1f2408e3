#!/usr/bin/env bash
# Build step that Maven runs in generate-sources (see pom.xml), from the project's root:
#  1. unpacks each AAR that Maven resolved (target/aars.txt): its classes into target/classes,
#     its resources into target/aar/<name>/res, with the edits that aapt 1 needs on API 29;
#  2. makes R (app and libraries) and target/resources.ap_ with Debian's aapt, and compiles R;
#  3. copies src/main/java and stubs/, less the files in build/excluded.txt, into target/src and target/stubs.
set -euo pipefail
mkdir -p "$1"; T=$(cd "$1" && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes"

# 1. AARs
aars=$(sed -nE 's/^ +[^:]+:[^:]+:aar:[^:]+:[a-z]+:([^ ]+\.aar).*$/\1/p' "$T/aars.txt" | sort -u)
pkgs=()
resdirs=()
changed=0
for aar in $aars; do
    name=$(basename "$aar" .aar)
    d="$T/aar/$name"
    if [ ! -f "$d/.done2" ]; then
        changed=1
        rm -rf "$d"; mkdir -p "$d"
        unzip -q -o "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
        # Kotlin finds top-level functions (ktx extensions) through META-INF/*.kotlin_module
        [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true; done
        if [ -d "$d/res" ]; then
            # aapt 1 against the API 29 framework: drop v30+ folders, rewrite what it can't read.
            find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
            find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
                s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
                s/<id name="([^"]+)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
                s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
                s/<attr format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;
                s/\s+android:lStar="[^"]*"//g;
                s/\s*<attr name="android:lStar"\s*\/>//g;
                s/<dimen name="([^"]+)">(-?[0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;'
            # @id/x outside values/ becomes @+id/x
            find "$d/res" -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
            # <macro> inlined
            macros=$( (cat "$d"/res/values/*.xml 2>/dev/null || true) | perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g')
            if [ -n "$macros" ]; then
                printf '%s\n' "$macros" > "$d/macros.tsv"
                find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -i -e '
                    open(M, "<", shift @ARGV) or die; my %m; while (<M>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v; } close M;
                    while (<>) { s/\s*<macro name="[^"]+">[^<]*<\/macro>//g; s/\@macro\/([A-Za-z0-9_.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge; print; }' "$d/macros.tsv"
            fi
        fi
        touch "$d/.done2"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        resdirs+=(-S "$d/res")
        pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done

# 2. R and the resource apk
stamp="$T/aapt.stamp"
if [ $changed = 1 ] || [ ! -f "$stamp" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml -newer "$stamp" 2>/dev/null | head -1)" ]; then
    rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
    extra=$(IFS=:; echo "${pkgs[*]}")
    aapt package -f -m --auto-add-overlay --no-version-vectors \
        -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
        -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
    # android:lStar was stripped above; the libraries still read its styleable index.
    grep -rl 'ColorStateListItem_lStar' "$T/generated-sources/r" | xargs -r perl -pi -e \
        's/^(\s*public static final int ColorStateListItem_lStar\s*=\s*(\d+);)/$1\n        public static final int ColorStateListItem_android_lStar = $2;/'
    # R is large and changes only with the resources: compiled here, once, onto the class path.
    find "$T/generated-sources/r" -name R.java > "$T/r.paths"
    javac -nowarn -J-Xmx2g -encoding UTF-8 -d "$T/classes" @"$T/r.paths"
    touch "$stamp"
fi

# 3. the sources that are built: src/main/java and stubs/, less the left-out list (stub lines start with stubs/)
rm -rf "$T/src" "$T/stubs"; mkdir -p "$T/src" "$T/stubs"
sed -E 's/[[:space:]]*#.*$//; /^[[:space:]]*$/d' "${EXCLUDED_LIST:-build/excluded.txt}" | sort -u > "$T/excluded.paths"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$T/all.paths"
comm -23 "$T/all.paths" "$T/excluded.paths" > "$T/built.paths"
(cd src/main/java && tr '\n' '\0' < "$T/built.paths" | xargs -0 -r cp --parents -t "$T/src")
if [ -d stubs ]; then
    (find stubs -type f \( -name '*.java' -o -name '*.kt' \) | sort) > "$T/all-stubs.paths"
    comm -23 "$T/all-stubs.paths" "$T/excluded.paths" | sed 's|^stubs/||' > "$T/built-stubs.paths"
    (cd stubs && tr '\n' '\0' < "$T/built-stubs.paths" | xargs -0 -r cp --parents -t "$T/stubs")
fi
echo "prepare: $(wc -l < "$T/built.paths") source files built, $(wc -l < "$T/excluded.paths") left out"
