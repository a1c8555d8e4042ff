#!/usr/bin/env bash
# Rewrites src/main/res/values/ids.xml (every id of the kept R.java) and public.xml (every id,
# and every other resource that src/main/res defines, at the value R.java holds), so that aapt
# gives the app's resources the ids the code was compiled with. Run it after adding a resource.
set -euo pipefail
cd "$(dirname "$0")/.."
r=src/main/java/com/LansaNix/zhoa/R.java
res=src/main/res
defined=$(mktemp)
trap 'rm -f "$defined"' EXIT
{
  for d in "$res"/*/; do
    type=$(basename "$d"); type=${type%%-*}
    [ "$type" = values ] && continue
    for f in "$d"*; do [ -f "$f" ] && n=$(basename "$f") && echo "$type ${n%%.*}"; done
  done
  grep -rhoE '<(string|color|dimen|style|integer|bool|array|string-array|integer-array|item type="[a-z]+") name="[^"]+"' \
    "$res"/values* --include=*.xml --exclude=public.xml --exclude=ids.xml 2>/dev/null |
    sed -E 's/<item type="([a-z]+)"/<\1/; s/<(string|integer)-array/<array/; s/^<([a-z]+) name="([^"]+)"/\1 \2/'
} | awk '{ n=$2; gsub(/\./, "_", n); print $1, n, $2 }' | sort -u > "$defined"

awk -v defs="$defined" '
  BEGIN { while ((getline l < defs) > 0) { split(l, a, " "); real[a[1] "." a[2]] = a[3] } }
  /public static final class/ { c = $5 }
  /public static final int [A-Za-z0-9_]+ *= *0x/ {
    sub(/;.*/, ""); split($0, a, "="); n = a[1]; sub(/.* /, "", n); v = a[2]; gsub(/ /, "", v)
    if (c == "id") { ids[++ni] = n; pub[++np] = sprintf("    <public type=\"id\" name=\"%s\" id=\"%s\"/>", n, v) }
    else if ((c "." n) in real) pub[++np] = sprintf("    <public type=\"%s\" name=\"%s\" id=\"%s\"/>", c, real[c "." n], v)
  }
  END {
    f = "'"$res"'/values/ids.xml"; g = "'"$res"'/values/public.xml"
    print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Written by scripts/pin-res.sh. -->\n<resources>" > f
    for (i = 1; i <= ni; i++) printf "    <item type=\"id\" name=\"%s\"/>\n", ids[i] > f
    print "</resources>" > f
    print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Written by scripts/pin-res.sh. -->\n<resources>" > g
    for (i = 1; i <= np; i++) print pub[i] > g
    print "</resources>" > g
  }' "$r"
