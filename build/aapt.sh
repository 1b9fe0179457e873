#!/usr/bin/env bash
# Puts the app's AAR classes on the class path, then runs Debian's aapt (aapt1) over the app's and
# the AARs' resources: R.java for the app and every library package, and the resource apk that
# Robolectric reads. Arguments: the build folder, framework-res.apk.
set -euo pipefail
target=$1; framework=$2
bash build/unpack-aars.sh "$target/aar/main" "$target/classes"
res=(); packages=()
for dir in $(ls -d "$target"/aar/main/*/ | sort); do
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        # aapt2-only syntax that aapt1 rejects, rewritten with the same meaning
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
        find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    case "$package" in
        ""|androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) ;;  # their R classes are in src/main/java
        *) packages+=("$package") ;;
    esac
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
