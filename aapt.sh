#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs onto the classpath, compiles the app's
# resources with theirs through Debian's aapt into target/resources.ap_, and writes the R class
# of the app and of each library package.
set -euo pipefail
cd "$(dirname "$0")"
T=target
X=$T/aars
R=$T/generated-sources/r
mkdir -p $X $R $T/classes $T/test-classes

# unpack AAR $1 once into $X, its classes into folder $2
unpack() {
    local d=$X/$(basename "$1" .aar)
    [ -d "$d" ] && return 0
    mkdir -p "$d"
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    [ -d "$d/res" ] || return 0
    # aapt v1 rejects some aapt2 syntax: rewrite it
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # layouts may use @id/x before @+id/x: declare each id of the library not declared yet
    local ids
    ids=$(comm -23 <(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d/res" | cut -d/ -f2 | sort -u) \
        <(grep -rhoE 'type="id" name="[^"]+"|name="[^"]+" type="id"' "$d/res" | grep -oE 'name="[^"]+"' | cut -d'"' -f2 | sort -u) \
        | sed -E 's#(.*)#<item type="id" name="\1"/>#' || true)
    mkdir -p "$d/res/values"
    printf '<resources>\n%s\n</resources>\n' "$ids" > "$d/res/values/aapt_ids.xml"
}

main=$(tr ':' '\n' < $T/aars-main.txt; echo)
libres=()
for a in $main; do
    unpack "$a" $T/classes
    d=$X/$(basename "$a" .aar)
    if [ -d "$d/res" ]; then libres+=(-S "$d/res"); fi
done
for a in $(tr ':' '\n' < $T/aars-test.txt; echo); do
    case " $main " in *" $a "*) ;; *) unpack "$a" $T/test-classes ;; esac
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --output-text-symbols $T -J $R -F $T/resources.ap_

# an R per library package, holding the symbols of its R.txt valued from the merged table
for a in $main; do
    d=$X/$(basename "$a" .aar)
    [ -s "$d/R.txt" ] || continue
    pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    mkdir -p "$R/${pkg//.//}"
    awk -v pkg="$pkg" '
        FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
        {
            k = $2 " " $3
            if (!(k in val)) next
            if (!($2 in body)) order[++n] = $2
            body[$2] = body[$2] "        public static " $1 " " $3 " = " val[k] ";\n"
        }
        END {
            print "package " pkg ";\npublic final class R {"
            for (i = 1; i <= n; i++) printf "    public static final class %s {\n%s    }\n", order[i], body[order[i]]
            print "}"
        }' $T/R.txt "$d/R.txt" > "$R/${pkg//.//}/R.java"
done
