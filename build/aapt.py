#!/usr/bin/env python3
"""Compiles the app's res (src/main/res) with the library AARs' res through Debian's aapt (v1).

Writes, under the app module's target folder:
  generated-sources/r/   the app's R (package of src/main/AndroidManifest.xml) and one R per library
                         package, from that AAR's R.txt with the ids that aapt gave;
  resources.ap_          the compiled resources and assets, for Robolectric;
  test-classes/com/android/tools/test_config.properties, where Robolectric looks for them.
aapt v1 knows only API 29's framework: the framework names that newer libraries use are built into a
second package named `android` (extra-android.apk) with SDK 35's real ids, read from the android-all
jar, and aapt2-only syntax in library res is rewritten in a staged copy.
Usage: aapt.py ROOT TARGET ANDROID_ALL_JAR
"""
import os, re, shutil, subprocess, sys, zipfile

root, target, android_all = sys.argv[1:4]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
work = os.path.join(target, 'aapt')
gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(work, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(work)
os.makedirs(gen)


def run(*cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('failed: ' + ' '.join(cmd[:3]))
    return r.stdout


def package_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None


# 1. The library AARs, unpacked by build/unpack.sh.
aars = []
for mod in ('libs', 'testlibs'):
    base = os.path.join(root, mod, 'target', 'aar')
    for n in sorted(os.listdir(base)) if os.path.isdir(base) else []:
        d = os.path.join(base, n)
        if os.path.exists(os.path.join(d, 'AndroidManifest.xml')):
            aars.append(d)

# 2. Stage the library res with aapt2-only syntax rewritten.
macros, staged = {}, []
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
for d in aars:
    res = os.path.join(d, 'res')
    if os.path.isdir(res) and os.listdir(res):
        for dp, _, fs in os.walk(res):
            for f in fs:
                if f.endswith('.xml') and os.path.basename(dp).startswith('values'):
                    for name, value in MACRO.findall(open(os.path.join(dp, f), encoding='utf-8').read()):
                        macros[name] = value.strip()
        staged.append(d)


def rewrite_values(text):
    text = MACRO.sub('', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)

    def styleable(m):
        return re.sub(r'<attr\s+(?:format="[^"]*"\s+)?(name="android:[^"]+")(?:\s+format="[^"]*")?', r'<attr \1', m.group(0))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


def expand_macros(text):
    for _ in range(5):
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text


res_dirs = []
for i, d in enumerate(staged):
    out = os.path.join(work, 'libres', '%03d' % i)
    shutil.copytree(os.path.join(d, 'res'), out)
    for dp, _, fs in os.walk(out):
        for f in fs:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(dp, f)
            text = open(p, encoding='utf-8').read()
            new = expand_macros(text)
            if os.path.basename(dp).startswith('values'):
                new = rewrite_values(new)
            else:
                new = re.sub(r'(?<![+:\w])@id/', '@+id/', new)
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)
    res_dirs.append(out)


# 3. The app's own res: navigation graphs become xml resources (aapt v1 has no navigation type).
app_res = os.path.join(root, 'src', 'main', 'res')
nav_ids = []
if os.path.isdir(app_res):
    out = os.path.join(work, 'appres')
    shutil.copytree(app_res, out)
    # AboutLibraries' raw/aboutlibraries.json, from the POMs in the local repository that holds android-all.
    run(sys.executable, os.path.join(root, 'build', 'libraries.py'), root,
        android_all[:android_all.index('/org/robolectric/')], out)
    nav = os.path.join(out, 'navigation')
    if os.path.isdir(nav):
        os.makedirs(os.path.join(out, 'xml'), exist_ok=True)
        for f in os.listdir(nav):
            nav_ids.append(f[:-4])
            shutil.move(os.path.join(nav, f), os.path.join(out, 'xml', f))
        os.rmdir(nav)
    for dp, _, fs in os.walk(out):
        for f in fs:
            if f.endswith('.xml'):
                p = os.path.join(dp, f)
                text = open(p, encoding='utf-8').read()
                new = text.replace('@navigation/', '@xml/')
                if not os.path.basename(dp).startswith('values'):
                    new = re.sub(r'(?<![+:\w])@id/', '@+id/', new)
                if new != text:
                    open(p, 'w', encoding='utf-8').write(new)
    res_dirs.insert(0, out)

# 4. The framework names newer than API 29, with SDK 35's ids, as a second package `android`.
old = set()
for line in run('aapt', 'dump', 'resources', FRAMEWORK).splitlines():
    m = re.search(r'spec resource 0x[0-9a-f]+ android:(\w+)/(\S+):', line)
    if m:
        old.add((m.group(1), m.group(2)))
TYPES = ['attr', 'color', 'dimen', 'integer', 'bool', 'string', 'id']
classes = ['android.R$' + t for t in TYPES]
javap = run('javap', '-constants', '-cp', android_all, *classes)
extra, kind = [], None
for line in javap.splitlines():
    m = re.match(r'public final class android\.R\$(\w+)', line.strip())
    if m:
        kind = m.group(1)
        continue
    m = re.search(r'public static final int (\w+) = (-?\d+);', line)
    if m and kind and (kind, m.group(1)) not in old:
        extra.append((kind, m.group(1), int(m.group(2)) & 0xffffffff))
ext = os.path.join(work, 'extra-android')
os.makedirs(os.path.join(ext, 'res', 'values'))
open(os.path.join(ext, 'AndroidManifest.xml'), 'w').write(
    '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
DEFAULT = {'color': '#ff808080', 'dimen': '0dp', 'integer': '0', 'bool': 'false', 'string': ''}
values, public = [], []
for kind, name, rid in extra:
    public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, rid))
    if kind == 'attr':
        values.append('  <attr name="%s"/>' % name)
    elif kind == 'id':
        values.append('  <item type="id" name="%s"/>' % name)
    else:
        values.append('  <%s name="%s">%s</%s>' % (kind, name, DEFAULT[kind], kind))
open(os.path.join(ext, 'res', 'values', 'values.xml'), 'w').write(
    '<resources>\n' + '\n'.join(values) + '\n</resources>\n')
open(os.path.join(ext, 'res', 'values', 'public.xml'), 'w').write(
    '<resources>\n' + '\n'.join(public) + '\n</resources>\n')
extra_apk = os.path.join(work, 'extra-android.apk')
run('aapt', 'package', '-f', '-x', '-M', os.path.join(ext, 'AndroidManifest.xml'),
    '-S', os.path.join(ext, 'res'), '-F', extra_apk)

# 5. The app's resources.
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
ap = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
       '-I', FRAMEWORK, '-I', extra_apk, '-J', gen, '-F', ap, '--output-text-symbols', work]
for r in res_dirs:
    cmd += ['-S', r]
assets = os.path.join(root, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
run(*cmd)

# aapt v1 has no navigation type: R gets a navigation class with the graphs' ids.
app_pkg = package_of(manifest)
r_java = os.path.join(gen, *app_pkg.split('.'), 'R.java')
text = open(r_java, encoding='utf-8').read()
if nav_ids:
    xml = re.search(r'public static final class xml \{(.*?)\n    \}', text, re.S).group(1)
    fields = [l for l in xml.splitlines() if re.search(r'int (%s)=' % '|'.join(nav_ids), l)]
    text = text.replace('public final class R {', 'public final class R {\n    public static final class navigation {'
                        + '\n'.join([''] + fields) + '\n    }', 1)
    open(r_java, 'w', encoding='utf-8').write(text)

# 6. One R per library package: the names of its R.txt with the values aapt gave.
symbols = {}
for line in open(os.path.join(work, 'R.txt'), encoding='utf-8'):
    parts = line.rstrip('\n').split(' ', 3)
    if len(parts) == 4:
        symbols[(parts[1], parts[2])] = (parts[0], parts[3])
per_pkg = {}
for d in aars:
    pkg = package_of(os.path.join(d, 'AndroidManifest.xml'))
    rtxt = os.path.join(d, 'R.txt')
    if not pkg or pkg == app_pkg or not os.path.exists(rtxt):
        continue
    for line in open(rtxt, encoding='utf-8'):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in symbols:
            per_pkg.setdefault(pkg, {}).setdefault(parts[1], set()).add(parts[2])
for pkg, types in per_pkg.items():
    lines = ['package %s;' % pkg, '', 'public final class R {']
    for t in sorted(types):
        lines.append('  public static final class %s {' % t)
        for name in sorted(types[t]):
            jtype, value = symbols[(t, name)]
            lines.append('    public static %s %s = %s;' % (jtype, name, value))
        lines.append('  }')
    lines.append('}')
    p = os.path.join(gen, *pkg.split('.'))
    os.makedirs(p, exist_ok=True)
    open(os.path.join(p, 'R.java'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')

# 7. Where Robolectric finds the manifest and the resources.
cfg = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
open(os.path.join(cfg, 'test_config.properties'), 'w').write(
    'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
    % (os.path.abspath(manifest), os.path.abspath(ap), app_pkg))
