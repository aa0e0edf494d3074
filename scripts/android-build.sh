#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. each AAR in target/aars: classes.jar unpacked into target/classes (androidx.test ones into
#     target/test-classes), res/ copied to target/aar-res/<aar> with the rewrites aapt v1 needs;
#  2. aapt (v1) links src/main/res with the AAR resources against framework-res.apk, writes R.java
#     for the app and every library package (--extra-packages) and the resources APK Robolectric reads.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars; resout=$target/aar-res; gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes" "$resout" "$gen"

libs=()
resdirs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  work=$target/aar-unpacked/$name
  if [ ! -d "$work" ]; then
    mkdir -p "$work" && unzip -q -o "$aar" -d "$work"
    dest=$target/classes; case $name in androidx.test.*) dest=$target/test-classes;; esac
    [ -f "$work/classes.jar" ] && unzip -q -o "$work/classes.jar" -d "$dest"
    if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
      rm -rf "$resout/$name"; mkdir -p "$resout/$name"
      for d in "$work"/res/*; do
        # folders for API 30 and above use attributes that framework-res.apk (API 29) lacks
        [[ $(basename "$d") =~ -v(3[0-9]|[4-9][0-9])($|-) ]] && continue
        cp -r "$d" "$resout/$name/"
      done
      # aapt v1 rewrites (see ../shared/BUILD-NOTES.md)
      find "$resout/$name" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{\s*android:lStar="[^"]*"}{}g;
        s{<attr name="android:lStar"\s*/>}{}g;
        s{<attr format="[^"]*" name="(android:[A-Za-z]+)"\s*/>}{<attr name="$1"/>}g;
        s{<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g;
      '
      # material macros: put each value in place of its @macro/ reference, then drop the macros
      macros=$(grep -rhoP '<macro name="[^"]+">[^<]*</macro>' "$resout/$name" || true)
      if [ -n "$macros" ]; then
        export MACROS=$macros; find "$resout/$name" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
          BEGIN { %m = $ENV{MACROS} =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g }
          s{<macro name="[^"]+">[^<]*</macro>\s*}{}g;
          s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge;
        '
      fi
      # declare-styleables naming the same android: attribute twice
      find "$resout/$name" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s{(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)}{ my ($o,$b,$c)=($1,$2,$3); my %s; $b =~ s/(\s*<attr name="(android:[^"]+)"[^>]*\/>)/$s{$2}++ ? "" : $1/ge; "$o$b$c" }gse;
      '
    fi
  fi
  if [ -d "$resout/$name" ]; then
    resdirs+=(-S "$resout/$name")
    pkg=$(grep -oP 'package="\K[^"]+' "$work/AndroidManifest.xml" | head -1 || true)
    [ -n "$pkg" ] && [ -s "$work/R.txt" ] && libs+=("$pkg=$work/R.txt")
  fi
done
# layouts that use @id/x before (or without) any @+id/x (material): write @+id/x, harmless where defined
find "$resout" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{\@id/}{\@+id/}g'

# the app's own library packages whose R the code reads get the app's full R
extra=com.velvera.invitefriends:com.velvera.offerwall.app:com.velvera.withdrawfunds:com.fenrinix.data

stamp=$target/aapt.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  rm -rf "$gen"; mkdir -p "$gen"
  appres=(); [ -d "$base/src/main/res" ] && appres=(-S "$base/src/main/res")
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${appres[@]}" "${resdirs[@]}" \
    -I "$framework" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
  # each AAR's R: the app's R cut down to the symbols of the AAR's R.txt
  appr=$gen/com/app/development/cyber/girl/R.java
  for lib in "${libs[@]}"; do
    pkg=${lib%%=*}; rtxt=${lib#*=}; out=$gen/${pkg//.//}/R.java
    [ -f "$out" ] && continue
    mkdir -p "$(dirname "$out")"
    perl -e '
      my ($pkg, $rtxt, $appr) = @ARGV; my %want;
      open my $t, "<", $rtxt or die; while (<$t>) { my @w = split; $want{"$w[1] $w[2]"} = 1 if @w >= 3 }
      open my $r, "<", $appr or die; local $/; my $src = <$r>;
      print "package $pkg;\n\npublic final class R {\n";
      while ($src =~ /public static final class (\w+) \{(.*?)\n    \}/gs) {
        my ($type, $body) = ($1, $2); my @keep;
        while ($body =~ /(public static (?:final )?int(?:\[\])? (\w+)\s*=.*?;)/gs) { push @keep, "        $1\n" if $want{"$type $2"} }
        print "    public static final class $type {\n", @keep, "    }\n" if @keep;
      }
      print "}\n";' "$pkg" "$rtxt" "$appr" > "$out"
  done
  # the tree holds com.google.android.material.R$drawable (numeric ids kept by res/values/public.xml)
  perl -0pi -e 's{\n    public static final class drawable \{.*?\n    \}\n}{\n}s' "$gen/com/google/android/material/R.java"
  # android:lStar (API 31) was dropped above: the <x>_android_lStar index that core reads is that of app attr lStar
  grep -rl '_lStar' "$gen" | xargs -r perl -pi -e 's{^(\s*public static final int (\w+)_lStar\s*=\s*(\d+);)$}{$1\n        public static final int $2_android_lStar = $3;}'
  cp "$base/src/main/AndroidManifest.xml" "$target/AndroidManifest.xml"
  touch "$stamp"
fi
