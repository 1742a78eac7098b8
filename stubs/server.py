#!/usr/bin/env python3
"""Stand-in for the app's server, which can't be had here: a small HTTP server written from the app's
own calls (taldarel.networking.PtdAPI), serving the sample data in seed.json.
Usage: python3 stubs/server.py [port]   (default 8080, the app's base_url setting)"""
import json, os, sys
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, 'seed.json')))


def by_id(table, key):
    return next((row for row in DATA[table] if row['id'] == key), None)


def client_json(c):
    return {'id': c['id'], 'name': c['name'], 'groupName': c['groupName']}


def matches(name, q):
    return q.get('term', '').lower() in name.lower()


def same(value, wanted):
    """A query parameter that is not given does not filter."""
    return wanted is None or value == int(wanted)


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body, kind='application/json'):
        data = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def route(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        return url.path.strip('/').split('/'), q

    def do_POST(self):
        parts, _ = self.route()
        body = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or b'{}')
        name = (body.get('username') or '').strip()
        user = next((u for u in DATA['users'] if u['username'] == name), None)
        if parts == ['login']:
            if not user or user['password'] != body.get('password'):
                return self.answer(401, {'error': 'wrong user name or password'})
            client = by_id('clients', user.get('client'))
            trainers = [by_id('trainers', t) for t in client['trainers']] if client else []
            return self.answer(200, {'user_type': user['user_type'], 'trainer': by_id('trainers', user.get('trainer')),
                                     'client': client and client_json(client), 'trainers': trainers})
        if parts == ['password', 'reset']:
            if not name:
                return self.answer(400, {'error': 'user name required'})
            if not user:
                return self.answer(404, {'error': 'user not found'})
            return self.answer(200, {'sent': True})
        self.answer(404, {'error': 'no such call'})

    def do_GET(self):
        parts, q = self.route()
        base = 'http://%s/' % self.headers.get('Host', 'localhost')
        if parts[0] == 'images' and len(parts) == 2 and parts[1] == os.path.basename(parts[1]):
            path = os.path.join(HERE, parts[1])
            if os.path.isfile(path):
                return self.answer(200, open(path, 'rb').read(), 'image/png')
        elif parts[0] == 'trainers' and parts[2:] == ['clients']:
            rows = [client_json(c) for c in DATA['clients'] if int(parts[1]) in c['trainers'] and matches(c['name'], q)]
            return self.answer(200, rows)
        elif parts == ['channels']:
            rows = []
            for c in DATA['channels']:
                if same(c['trainer'], q.get('trainer')) and same(c['client'], q.get('client')) and matches(c['name'], q):
                    texts = [m['text'] for m in DATA['messages'] if m['channel'] == c['id']]
                    rows.append(dict(c, last_message_text=texts[-1] if texts else ''))
            return self.answer(200, rows)
        elif parts[0] == 'channels' and parts[2:] == ['messages']:
            rows = [m for m in DATA['messages'] if m['channel'] == int(parts[1])]
            return self.answer(200, sorted(rows, key=lambda m: m['date']))
        elif parts == ['programs']:
            rows = []
            for p in DATA['programs']:
                client = by_id('clients', p['client'])
                if (same(p['trainer'], q.get('trainer')) and (p['client'] is None or same(p['client'], q.get('client')))
                        and matches(p['name'], q) and (not q.get('group') or client and client['groupName'] == q['group'])):
                    rows.append({'id': p['id'], 'name': p['name'], 'client': client and client_json(client)})
            return self.answer(200, rows)
        elif parts[0] == 'programs' and parts[2:] == ['exercises']:
            program = by_id('programs', int(parts[1]))
            if program:
                rows = [by_id('exercises', e) for e in program['exercises']]
                return self.answer(200, [dict(e, poster_url=base + 'images/' + e['poster'],
                                              video_url=base + 'videos/' + e['video']) for e in rows])
        elif parts[0] == 'exercises' and parts[2:] == ['results', 'latest']:
            rows = [r for r in DATA['results'] if r['exercise'] == int(parts[1]) and same(r['client'], q.get('client'))]
            if rows:
                return self.answer(200, max(rows, key=lambda r: r['date']))
        self.answer(404, {'error': 'not found'})


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
