#!/usr/bin/env python3
"""Writes AboutLibraries' raw/aboutlibraries.json (the list that its Gradle plugin would generate)
for the libraries of libs/pom.xml, from each library's POM in the local Maven repository (name,
description, website, organisation, developers, scm, licences; a licence missing from a POM is
read from its parent POMs). Called by aapt.py with the staged app res.
Usage: libraries.py ROOT LOCAL_REPOSITORY RES_DIR
"""
import json, os, re, sys
import xml.etree.ElementTree as ET

NS = '{http://maven.apache.org/POM/4.0.0}'


def pom(repo, group, artifact, version):
    p = os.path.join(repo, *group.split('.'), artifact, version, '%s-%s.pom' % (artifact, version))
    try:
        return ET.parse(p).getroot()
    except (OSError, ET.ParseError):
        return None


def text(node, path):
    found = node.find('/'.join(NS + step for step in path.split('/')))
    return found.text.strip() if found is not None and found.text else ''


def lineage(repo, root):
    """The POM and its parents, nearest first."""
    while root is not None:
        yield root
        parent = root.find(NS + 'parent')
        if parent is None:
            return
        root = pom(repo, text(parent, 'groupId'), text(parent, 'artifactId'), text(parent, 'version'))


def main(root, repo, res):
    deps = re.findall(r'<dependency><groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId><version>([^<]+)</version>',
                      open(os.path.join(root, 'libs', 'pom.xml'), encoding='utf-8').read())
    libraries, licenses = [], {}
    for group, artifact, version in deps:
        poms = list(lineage(repo, pom(repo, group, artifact, version)))
        first = lambda path: next((v for v in (text(p, path) for p in poms) if v), '')
        lib = {'uniqueId': '%s:%s' % (group, artifact), 'artifactVersion': version,
               'name': (text(poms[0], 'name') if poms else '') or artifact,
               'description': text(poms[0], 'description') if poms else '',
               'website': first('url'), 'developers': [], 'licenses': [], 'funding': []}
        org = first('organization/name')
        if org:
            lib['organization'] = {'name': org, 'url': first('organization/url')}
        scm = first('scm/url')
        if scm:
            lib['scm'] = {'url': scm, 'connection': first('scm/connection'),
                          'developerConnection': first('scm/developerConnection')}
        for p in poms[:1]:
            for d in p.iter(NS + 'developer'):
                if text(d, 'name'):
                    lib['developers'].append({'name': text(d, 'name'), 'organisationUrl': text(d, 'organizationUrl')})
        for p in poms:
            found = list(p.iter(NS + 'license'))
            for lic in found:
                name, url = text(lic, 'name'), text(lic, 'url')
                key = re.sub(r'\W+', '_', (name or url).lower()).strip('_')
                if key:
                    licenses.setdefault(key, {'name': name or url, 'url': url})
                    lib['licenses'].append(key)
            if found:
                break
        libraries.append(lib)
    os.makedirs(os.path.join(res, 'raw'), exist_ok=True)
    with open(os.path.join(res, 'raw', 'aboutlibraries.json'), 'w', encoding='utf-8') as f:
        json.dump({'libraries': libraries, 'licenses': licenses}, f, indent=1, sort_keys=True)


if __name__ == '__main__':
    main(*sys.argv[1:4])
