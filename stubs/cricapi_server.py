#!/usr/bin/env python3
"""Stand-in for the cricapi web API, which can't be reached here. It listens on 127.0.0.1 at the
given port and answers, as the JVM's HTTP proxy, the four calls that the app makes, computed from
the matches in the given JSON file. An unknown call or match id gets an object with an error.
Usage: python3 stubs/cricapi_server.py PORT stubs/matches.json"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit


def answer(matches, path, query):
    match = next((m for m in matches if m["unique_id"] in query.get("unique_id", [])), None)
    if path == "/api/cricket":
        return {"data": [{"unique_id": m["unique_id"], "description": m["team-1"] + " v " + m["team-2"]}
                         for m in matches if m["matchStarted"]]}
    if path == "/api/matches":
        return {"matches": [{key: m[key] for key in ("unique_id", "team-1", "team-2", "date")} for m in matches]}
    if path == "/api/fantasySummary" and match:
        return {"data": {"batting": match["batting"], "bowling": match["bowling"]}}
    if path == "/api/cricketScore" and match:
        return {"score": match["score"], "stat": match["stat"]}
    return {"error": "no such call or match"}


def serve(port, matches):
    class Handler(BaseHTTPRequestHandler):
        def do_GET(self):
            url = urlsplit(self.path)
            body = json.dumps(answer(matches, url.path, parse_qs(url.query))).encode()
            self.send_response(200)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

    HTTPServer(("127.0.0.1", port), Handler).serve_forever()


if __name__ == "__main__":
    with open(sys.argv[2]) as f:
        serve(int(sys.argv[1]), json.load(f))
