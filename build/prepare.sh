#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, or
# target/test-classes for androidx.test) and links the app's resources with theirs through
# Debian's aapt, which writes R for the app and for every library package.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
pkgs=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    unzip -qo "$aar" -d "$dir"
    out="$t/classes"
    case "$name" in androidx.test.*) out="$t/test-classes" ;; esac
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out"; fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

# The sites' stand-in (stubs/sites): a hosts file that points the app's host names at this
# machine, and a certificate for them with a trust store that holds it.
sites="$t/sites"
hosts="api.newsfeed.example m.catalog-site.example images.example play.google.com m.devicesite.example"
mkdir -p "$sites"
{ echo "127.0.0.1 localhost"; for h in $hosts; do echo "127.0.0.1 $h"; done; } > "$sites/hosts"
if [ ! -f "$sites/truststore.p12" ]; then
    san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)
    keytool -genkeypair -alias sites -keyalg RSA -keysize 2048 -validity 3650 -dname CN=sites.example \
        -ext "SAN=${san%,}" -keystore "$sites/keystore.p12" -storetype PKCS12 -storepass changeit
    keytool -exportcert -alias sites -keystore "$sites/keystore.p12" -storepass changeit -file "$sites/sites.crt"
    keytool -importcert -noprompt -alias sites -file "$sites/sites.crt" -keystore "$sites/truststore.p12" \
        -storetype PKCS12 -storepass changeit
fi
