#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aar/<scope>/ and runs Debian's aapt.

Maven puts no AAR on a class path, so each AAR's classes.jar and libs/*.jar are unzipped into
target/classes (test-scope AARs into target/test-classes). aapt then compiles the app's res and
every AAR's res into target/resources.ap_ and writes R.java for the app and for each AAR package
to target/generated-sources/r, so precompiled AAR code reads ids that match the merged table.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
UNPACKED = os.path.join(TARGET, 'aar-unpacked')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unzip_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith('/') or name.startswith('META-INF/') or name == 'module-info.class':
                continue
            z.extract(name, dest)


def fix_values(res):
    """aapt v1 reads neither aapt2's <id name=".."/> nor android:lStar (API 31)."""
    values = os.path.join(res, 'values')
    if not os.path.isdir(values):
        return
    lstar = False
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(root, f)
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            if 'android:lStar' in new:
                lstar = True
                new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
                new = new.replace('android:lStar', 'app:android_lStar')
                if 'xmlns:app=' not in new and '<selector' in new:
                    new = new.replace('<selector', '<selector xmlns:app="http://schemas.android.com/apk/res-auto"', 1)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)
    if lstar:
        with open(os.path.join(values, 'zz_lstar.xml'), 'w') as out:
            out.write('<resources><attr name="android_lStar" format="float"/></resources>\n')


def unpack(aar, classes_dir):
    name = os.path.splitext(os.path.basename(aar))[0]
    dest = os.path.join(UNPACKED, name)
    stamp = os.path.join(dest, '.done')
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        fix_values(os.path.join(dest, 'res'))
        open(stamp, 'w').close()
    marker = os.path.join(classes_dir, '.aar-' + name)
    if not os.path.exists(marker):
        os.makedirs(classes_dir, exist_ok=True)
        jars = [os.path.join(dest, 'classes.jar')]
        libs = os.path.join(dest, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                unzip_classes(jar, classes_dir)
        open(marker, 'w').close()
    return dest


def main():
    res_dirs, packages = [], []
    aar_root = os.path.join(TARGET, 'aar')
    for scope in sorted(os.listdir(aar_root)) if os.path.isdir(aar_root) else []:
        classes = os.path.join(TARGET, 'test-classes' if scope == 'test' else 'classes')
        for f in sorted(os.listdir(os.path.join(aar_root, scope))):
            if not f.endswith('.aar'):
                continue
            dest = unpack(os.path.join(aar_root, scope, f), classes)
            res = os.path.join(dest, 'res')
            rtxt = os.path.join(dest, 'R.txt')
            if os.path.isdir(res) and os.listdir(res):
                res_dirs.append(res)
            if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
                manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
                packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(BASE, 'src/main/AndroidManifest.xml'),
           '-S', os.path.join(BASE, 'src/main/res')]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(BASE, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_')]
    packages = sorted(set(packages) - {'tv.melrabex.fisher'})
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    result = subprocess.run(cmd)
    sys.exit(result.returncode)


if __name__ == '__main__':
    main()
