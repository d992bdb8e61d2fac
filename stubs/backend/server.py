#!/usr/bin/env python3
"""Stand-in for the app's back end and its settings service, which can't be had here.

One process on a loopback port (--port, or STORIES_BACKEND_PORT; default 8090). It serves the
paths, JSON shapes and headers the app requests: sign-in with JWT access tokens, the catalogue
seeded from catalog.json beside this file, each user's likes, favourites, history, coin wallet,
purchases, rewards, ads and subscriptions (kept while it runs), the settings list under
/gateway/ANDROID/settings, placeholder images and a VAST ad whose tracking comes back here.
Billing answers unpaid: nothing is credited unless a test marks a payment paid through
POST /test/payments/{transaction_id}/paid.

Run: python3 stubs/backend/server.py --port 8090, then point the app at http://127.0.0.1:8090
(the system property stories.backend or the variable STORIES_BACKEND).
"""
import argparse
import base64
import hashlib
import hmac
import json
import os
import re
import struct
import threading
import time
import uuid
import zlib
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
SECRET = b"stand-in-signing-key"
TOKEN_LIFETIME = 3600
# The kinds of credit that the app lists as incomes; the other kinds are operations only.
INCOME_KINDS = ("advertisement", "reward_daily_entry", "reward_friend_invite_source", "reward_friend_invite_target")


class ApiError(Exception):
    def __init__(self, status, title, details=None):
        super().__init__(title)
        self.status, self.title, self.details = status, title, details or title


def now_iso():
    return datetime.now(timezone.utc).astimezone().isoformat(timespec="seconds")


def b64(data):
    return base64.urlsafe_b64encode(data).rstrip(b"=").decode()


def make_jwt(user, lifetime=TOKEN_LIFETIME):
    header = b64(json.dumps({"alg": "HS256", "typ": "JWT"}).encode())
    issued = int(time.time())
    payload = b64(json.dumps({"sub": str(user["id"]), "uid": user["uid"], "isg": not registered(user),
                              "iat": issued, "exp": issued + lifetime}).encode())
    signature = b64(hmac.new(SECRET, f"{header}.{payload}".encode(), hashlib.sha256).digest())
    return f"{header}.{payload}.{signature}"


def registered(user):
    """An account, not a guest: it has an e-mail or signed in through a provider."""
    return user["email"] is not None or user["provider"] is not None


def read_jwt(token):
    try:
        header, payload, signature = token.split(".")
        expected = b64(hmac.new(SECRET, f"{header}.{payload}".encode(), hashlib.sha256).digest())
        if not hmac.compare_digest(expected, signature):
            return None
        claims = json.loads(base64.urlsafe_b64decode(payload + "=" * (-len(payload) % 4)))
        return claims if claims["exp"] > time.time() else None
    except (ValueError, KeyError):
        return None


def png(r, g, b, size=64):
    row = b"\x00" + bytes((r, g, b)) * size
    raw = zlib.compress(row * size)

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", raw) + chunk(b"IEND", b""))


class Store:
    """The catalogue and every user's state, in memory."""

    def __init__(self, catalog):
        self.catalog = catalog
        self.lock = threading.RLock()
        self.users = {}          # uid -> user
        self.refresh = {}        # refresh token -> uid
        self.start_tokens = {}   # ad start token -> (uid, credited)
        self.transactions = {}   # transaction id -> transaction
        self.invite_codes = {}   # code -> uid
        self.ad_hits = []        # ad tracking events received
        self.outage = False      # set by a test: the screens' containers answer 500
        self.in_region = True    # set by a test: the service-region check's answer
        self.requests = []       # "METHOD path?query body" of every request, read by the tests
        self.projects = {p["id"]: p for p in catalog["projects"]}
        self.seasons = {s["id"]: s for s in catalog["seasons"]}
        self.tracks = {}
        rate_id = catalog["rates"][0]["id"]
        for season in catalog["seasons"]:
            for number in range(1, season.get("episodes", catalog["episodes_per_season"]) + 1):
                track_id = season["id"] * 100 + number
                first_season = season["number"] == 1
                self.tracks[track_id] = {
                    "id": track_id, "season_id": season["id"], "project_id": season["project_id"],
                    "number": number, "title": f"Серия {number}",
                    "is_free": first_season and number <= catalog["free_episodes"], "rate_id": rate_id,
                }
            if season.get("trailer"):  # a free trailer after the season's episodes, number 0
                track_id = season["id"] * 100 + 99
                self.tracks[track_id] = {
                    "id": track_id, "season_id": season["id"], "project_id": season["project_id"],
                    "number": 0, "title": "Трейлер", "is_free": True, "rate_id": rate_id, "type": "TRAILER"}

    def user(self, uid, email=None, password=None):
        with self.lock:
            if uid not in self.users:
                user_id = len(self.users) + 1
                code = f"INV{user_id:04d}"
                self.users[uid] = {
                    "id": user_id, "uid": uid, "email": email, "password": password,
                    "coins": self.catalog["start_coins"], "likes": [], "favorites": [], "history": {},
                    "purchases": {}, "incomes": [], "operations": [], "rewards_counter": 0,
                    "last_reward": None, "invited": False, "invite_code": code, "ads_watched": 0,
                    "tasks_done": [], "subscription": None, "push_token": None, "provider": None,
                }
                self.invite_codes[code] = uid
            return self.users[uid]

    def by_email(self, email):
        return next((u for u in self.users.values() if u["email"] == email), None)

    def tokens(self, user):
        refresh = uuid.uuid4().hex
        self.refresh[refresh] = user["uid"]
        return {"access_token": make_jwt(user), "refresh_token": refresh}

    def credit(self, user, amount, kind, title):
        user["coins"] += amount
        entry = {"amount": amount, "type_of_income": kind, "title": title, "created_at": now_iso()}
        user["incomes"].insert(0, entry)
        user["operations"].insert(0, dict(entry, direction_of_operation="income"))


def paged(items, query, size):
    start = int((query.get("page_token") or ["0"])[0] or 0)
    size = int((query.get("page_size") or [size])[0])
    chunk = items[start:start + size]
    next_token = str(start + size) if start + size < len(items) else None
    return {"data": chunk, "meta": {"next_page_token": next_token}}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    store: Store = None

    def log_message(self, fmt, *args):
        pass

    # --- plumbing -------------------------------------------------------------------------
    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def do_PUT(self):
        self.route("PUT")

    def do_PATCH(self):
        self.route("PATCH")

    def do_DELETE(self):
        self.route("DELETE")

    def route(self, method):
        url = urlparse(self.path)
        self.query = parse_qs(url.query)
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        try:
            self.body = json.loads(raw) if raw.strip() else {}
        except ValueError:
            self.body = {}
        path = url.path
        self.store.requests.append(f"{method} {self.path} {raw.decode(errors='replace')}".strip())
        try:
            for pattern_method, pattern, handler in ROUTES:
                match = re.fullmatch(pattern, path)
                if match and pattern_method == method:
                    if "/private/" in path:
                        self.user = self.authorized()
                    return handler(self, *match.groups())
            raise ApiError(404, "Not found", f"{method} {path}")
        except ApiError as error:
            self.send_json(error.status, {"errors": [{"status": str(error.status), "title": error.title,
                                                       "details": error.details, "code": error.status}]})

    def authorized(self):
        header = self.headers.get("Authorization", "")
        claims = read_jwt(header[7:]) if header.startswith("Bearer ") else None
        if claims is None or claims["uid"] not in self.store.users:
            raise ApiError(401, "Unauthorized")
        return self.store.users[claims["uid"]]

    def send_json(self, status, payload):
        self.send_bytes(status, json.dumps(payload, ensure_ascii=False).encode(), "application/json")

    def send_bytes(self, status, data, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def ok(self, data=None, meta=None):
        self.send_json(200, {"data": data, "meta": meta})

    def empty(self):
        self.send_bytes(200, b"", "application/json")

    def base(self):
        return f"http://{self.headers.get('Host', '127.0.0.1')}"

    # --- shapes ---------------------------------------------------------------------------
    def image(self, name, kind="cover"):
        url = f"{self.base()}/images/{name}.png"
        return {"origin_url": url, "width": 640, "height": 960, "type": kind,
                "resizes": [{"width": 320, "height": 480, "url": url}]}

    def project(self, project):
        return {"id": project["id"], "type": "project", "attributes": {
            "title": project["title"], "description": project["description"],
            "deeplink": f"stories://project?projectId={project['id']}",
            "image": self.image(f"project-{project['id']}"), "available_type": project["available_type"]}}

    def season(self, season):
        return {"id": season["id"], "type": "season", "attributes": {
            "number": season["number"], "title": season["title"], "description": None,
            "project_id": season["project_id"]}}

    def track(self, track, user=None):
        purchased = user is not None and track["id"] in user["purchases"]
        previous = self.store.tracks.get(track["id"] - 1)
        return {"id": track["id"], "type": "track", "attributes": {
            "title": track["title"], "project_id": track["project_id"], "is_free": track["is_free"],
            "type": track.get("type", "EPISODE"), "season_id": track["season_id"], "number": track["number"],
            "image": self.image(f"track-{track['id']}", "thumbnail"),
            "deep_link": f"stories://project?projectId={track['project_id']}&trackId={track['id']}",
            "purchased_by_user": purchased, "aries_track_rate_id": track["rate_id"],
            "requires_previous_purchase": previous is not None and previous["season_id"] == track["season_id"]
            and not previous["is_free"] and previous["id"] not in (user["purchases"] if user else {}),
            "viewed_by_user": user is not None and track["id"] in user["history"].values()}}

    def first_track(self, project_id):
        return min((t for t in self.store.tracks.values() if t["project_id"] == project_id), key=lambda t: t["id"])

    def account(self, user):
        subscription = user["subscription"]
        return {"id": user["id"], "type": "account", "attributes": {
            "user_id": user["id"],
            "virtual_wallets": [{"id": user["id"], "virtual_currency": {"id": 1, "code": "coins", "title": "Монеты"},
                                 "amount": user["coins"]}],
            "is_invited": user["invited"], "friend_invite_code": user["invite_code"],
            "created_at": now_iso(), "updated_at": now_iso(), "current_subscription": subscription}}

    def user_auth(self, user):
        return {"id": user["id"], "type": "user", "attributes": {
            "user_uid": user["uid"], "email": user["email"] or "", "authorizations": self.store.tokens(user)}}

    # --- sign-in --------------------------------------------------------------------------
    def guest_auth(self):
        uid = self.body.get("user_uid") or str(uuid.uuid4())
        user = self.store.user(uid)
        if registered(user):
            raise ApiError(409, "User already registered")
        self.ok(self.store.tokens(user))

    def check_user(self):
        email = (self.query.get("email") or [""])[0]
        if self.store.by_email(email) is None:
            raise ApiError(404, "User not found")
        self.empty()

    def user_auth_route(self):
        user = self.store.by_email(self.body.get("email"))
        if user is None:
            raise ApiError(404, "User not found")
        if user["password"] != self.body.get("password"):
            raise ApiError(403, "Wrong password")
        self.ok(self.user_auth(user))

    def registration(self):
        email, password = self.body.get("email"), self.body.get("password")
        if not email or "@" not in email:
            raise ApiError(422, "Invalid email")
        if self.store.by_email(email) is not None:
            raise ApiError(409, "User already exists")
        user = self.store.user(self.body.get("user_uid") or str(uuid.uuid4()))
        user["email"], user["password"] = email, password
        self.ok(self.user_auth(user))

    def password_reset(self):
        if self.store.by_email(self.body.get("email")) is None:
            raise ApiError(404, "User not found")
        self.empty()

    def oauth(self, provider):
        guest = self.store.user(self.body.get("guest_uid") or str(uuid.uuid4()))
        if not (self.body.get("code") or self.body.get("oauth_token") or self.body.get("access_token")):
            raise ApiError(400, "No code")
        # A social sign-in carries no e-mail unless the provider hands one over.
        guest["email"], guest["provider"] = guest["email"] or self.body.get("email") or None, provider
        self.ok(self.user_auth(guest))

    def refresh_tokens(self):
        uid = self.store.refresh.pop(self.body.get("refresh_token"), None)
        if uid is None:
            raise ApiError(401, "Unknown refresh token")
        self.ok(self.store.tokens(self.store.users[uid]))

    def delete_me(self):
        with self.store.lock:
            self.store.users.pop(self.user["uid"], None)
        self.empty()

    # --- content --------------------------------------------------------------------------
    def containers(self, screen):
        if self.store.outage:
            raise ApiError(500, "Internal Server Error")
        result = []
        for position, container in enumerate(self.store.catalog["containers"].get(screen, [])):
            endpoint_path = (f"/api/private/v1/users/viewing-history" if container["type"] == "INDIVIDUAL_SELECTION"
                             else f"/api/private/v1/containers/{container['id']}/tiles")
            result.append({"id": container["id"], "type": "container", "attributes": {
                "description": "", "type": container["type"], "screen_id": 1 if screen == "MAIN" else 2, "title": container["title"],
                "order_position": position, "is_active": True,
                "endpoint": {"method": "GET", "path": endpoint_path, "params": []}}})
        self.ok(**paged(result, self.query, self.store.catalog["page_size"]))

    def tiles(self, container_id):
        container = next((c for cs in self.store.catalog["containers"].values() for c in cs
                          if c["id"] == int(container_id)), None)
        if container is None:
            raise ApiError(404, "Container not found")
        tiles = []
        for project_id in container["projects"]:
            project = self.store.projects[project_id]
            track = self.first_track(project_id)
            tiles.append({"id": project_id, "type": "tile", "attributes": {
                "link": f"stories://project?projectId={project_id}&trackId={track['id']}",
                "title": project["title"], "image": self.image(f"project-{project_id}"),
                "description": project["description"], "container_id": container["id"],
                "available_type": project["available_type"], "final_view_cover": "image", "video": None}})
        self.ok(**paged(tiles, self.query, self.store.catalog["page_size"]))

    def projects(self):
        ids = (self.query.get("id") or [""])[0]
        chosen = [self.store.projects[int(i)] for i in ids.split(",") if i] if ids else list(self.store.projects.values())
        self.ok(**paged([self.project(p) for p in chosen], self.query, self.store.catalog["page_size"]))

    def project_route(self, project_id):
        project = self.store.projects.get(int(project_id))
        if project is None:
            raise ApiError(404, "Project not found")
        self.ok(self.project(project))

    def project_seasons(self, project_id):
        seasons = [self.season(s) for s in self.store.seasons.values() if s["project_id"] == int(project_id)]
        self.ok(**paged(seasons, self.query, self.store.catalog["page_size"]))

    def season_route(self, season_id):
        season = self.store.seasons.get(int(season_id))
        if season is None:
            raise ApiError(404, "Season not found")
        self.ok(self.season(season))

    def season_tracks(self, season_id):
        tracks = [self.track(t, self.user) for t in self.store.tracks.values() if t["season_id"] == int(season_id)]
        self.ok(**paged(tracks, self.query, self.store.catalog["page_size"]))

    def track_route(self, track_id):
        track = self.store.tracks.get(int(track_id))
        if track is None:
            raise ApiError(404, "Track not found")
        self.ok(self.track(track, self.user))

    def first_for_purchase(self, project_id):
        candidates = [t for t in sorted(self.store.tracks.values(), key=lambda t: t["id"])
                      if t["project_id"] == int(project_id) and not t["is_free"] and t["id"] not in self.user["purchases"]]
        if not candidates:
            raise ApiError(404, "Nothing to buy")
        self.ok(self.track(candidates[0], self.user))

    def player_config(self, track_id):
        track = self.store.tracks.get(int(track_id))
        if track is None:
            raise ApiError(404, "Track not found")
        if not (track["is_free"] or track["id"] in self.user["purchases"] or self.user["subscription"]):
            raise ApiError(403, "Track is not open")
        season = self.store.seasons[track["season_id"]]
        self.send_json(200, {"track_id": track["id"], "project_id": track["project_id"],
                             "project_name": self.store.projects[track["project_id"]]["title"],
                             "season_name": season["title"], "season_id": season["id"],
                             "stream": {"protocol": "DASH", "duration": 60, "drm_type": None, "licenseUrl": None,
                                        "id": track["id"], "url": f"{self.base()}/media/{track['id']}.mpd"}})

    def rate(self, rate_id):
        rate = next((r for r in self.store.catalog["rates"] if r["id"] == int(rate_id)), None)
        if rate is None:
            raise ApiError(404, "Rate not found")
        self.ok({"id": rate["id"], "type": "rate", "attributes": {
            "rate": rate["rate"], "virtual_currency": {"id": 1, "code": "coins", "title": "Монеты"}}})

    def feed(self):
        items = []
        for position, project in enumerate(self.store.projects.values()):
            track = self.first_track(project["id"])
            items.append({"id": position + 1, "type": "feed", "attributes": {
                "project_id": project["id"], "position": position, "title": project["title"],
                "description": project["description"],
                "track": {"id": track["id"], "image": self.image(f"track-{track['id']}", "thumbnail")},
                "deeplink": f"stories://project?projectId={project['id']}&trackId={track['id']}"}})
        after = int((self.query.get("position__gt") or ["-1"])[0])
        self.ok(**paged([i for i in items if i["attributes"]["position"] > after], self.query,
                        self.store.catalog["page_size"]))

    def search(self):
        text = (self.query.get("search_query") or [""])[0].lower()
        found = [self.project(p) for p in self.store.projects.values()
                 if text and (text in p["title"].lower() or text in p["description"].lower())]
        self.ok(**paged(found, self.query, self.store.catalog["page_size"]))

    def recommendations(self):
        watched = set(self.user["history"])
        self.ok([self.project(p) for p in self.store.projects.values() if p["id"] not in watched])

    # --- the user's lists -----------------------------------------------------------------
    def likes(self):
        if self.command == "GET":
            if "track_id" in self.query:
                track_id = int(self.query["track_id"][0])
                liked = [self.track(self.store.tracks[track_id], self.user)] if track_id in self.user["likes"] else []
                return self.ok(liked)
            tracks = [self.track(self.store.tracks[t], self.user) for t in self.user["likes"]]
            return self.ok(**paged(tracks, self.query, self.store.catalog["page_size"]))
        track_id = int(self.body.get("track_id"))
        if self.command == "POST" and track_id not in self.user["likes"]:
            self.user["likes"].insert(0, track_id)
        if self.command == "DELETE" and track_id in self.user["likes"]:
            self.user["likes"].remove(track_id)
        self.empty()

    def favorites(self):
        if self.command == "GET":
            if "project_id" in self.query:
                project_id = int(self.query["project_id"][0])
                chosen = [self.project(self.store.projects[project_id])] if project_id in self.user["favorites"] else []
                return self.ok(chosen)
            projects = [self.project(self.store.projects[p]) for p in self.user["favorites"]]
            return self.ok(**paged(projects, self.query, self.store.catalog["page_size"]))
        project_id = int(self.body.get("project_id"))
        if self.command == "POST" and project_id not in self.user["favorites"]:
            self.user["favorites"].insert(0, project_id)
        if self.command == "DELETE" and project_id in self.user["favorites"]:
            self.user["favorites"].remove(project_id)
        self.empty()

    def history_item(self, project_id, track_id):
        project, track = self.store.projects[project_id], self.store.tracks[track_id]
        return {"id": project_id, "type": "viewing-history", "attributes": {
            "project_id": project_id, "track_id": track_id, "project_title": project["title"],
            "image": self.image(f"project-{project_id}"), "season_number": self.store.seasons[track["season_id"]]["number"],
            "track_number": track["number"], "viewed_at": now_iso(), "available_type": project["available_type"],
            "track_type": "EPISODE"}}

    def history(self, version="v1"):
        if self.command == "GET":
            chosen = self.user["history"].items()
            if "project_id" in self.query:
                chosen = [(p, t) for p, t in chosen if p == int(self.query["project_id"][0])]
            items = [self.history_item(p, t) for p, t in chosen]
            return self.ok(**paged(items, self.query, self.store.catalog["page_size"]))
        project_id, track_id = int(self.body.get("project_id")), int(self.body.get("track_id"))
        self.user["history"].pop(project_id, None)
        self.user["history"] = {project_id: track_id, **self.user["history"]}
        if version == "v2":
            tracks = [t for t in self.store.tracks.values() if t["project_id"] == project_id]
            opened = sum(1 for t in tracks if t["id"] <= track_id)
            return self.send_json(200, {"project_id": project_id, "tracks_open_progress": round(100 * opened / max(1, len(tracks)))})
        self.empty()

    def history_v2(self):
        self.history("v2")

    # --- wallet and purchases ---------------------------------------------------------------
    def accounts(self):
        self.ok(self.account(self.user))

    def incomes(self):
        items = [{"id": i, "type": "income", "attributes": {k: v for k, v in e.items() if k != "title"} |
                  {"virtual_currency_code": "coins"}} for i, e in enumerate(self.user["incomes"])
                 if e["type_of_income"] in INCOME_KINDS]
        self.ok(**paged(items, self.query, self.store.catalog["page_size"]))

    def operations(self):
        items = [{"id": i, "type": "operation", "attributes": {
            "amount": e["amount"], "created_at": e["created_at"], "direction_of_operation": e["direction_of_operation"],
            "title": e["title"], "type_of_operation": e["type_of_income"], "virtual_currency_code": "coins",
            "virtual_wallet_id": self.user["id"]}} for i, e in enumerate(self.user["operations"])]
        self.ok(**paged(items, self.query, self.store.catalog["page_size"]))

    def track_purchases(self):
        if self.command == "GET":
            items = []
            for track_id, when in self.user["purchases"].items():
                track = self.store.tracks[track_id]
                project = self.store.projects[track["project_id"]]
                items.append({"id": track_id, "type": "purchase", "attributes": {
                    "created_at": when, "track_id": track_id, "track_number": track["number"],
                    "season_number": self.store.seasons[track["season_id"]]["number"], "rate": self.rate_of(track),
                    "virtual_currency_code": "coins", "project": {
                        "id": project["id"], "title": project["title"], "image": self.image(f"project-{project['id']}"),
                        "available_type": project["available_type"]}}})
            return self.ok(**paged(items, self.query, self.store.catalog["page_size"]))
        track = self.store.tracks.get(int(self.body.get("track_id", 0)))
        if track is None:
            raise ApiError(404, "Track not found")
        if track["is_free"] or track["id"] in self.user["purchases"]:
            return self.empty()
        previous = self.store.tracks.get(track["id"] - 1)
        if previous and previous["season_id"] == track["season_id"] and not previous["is_free"] \
                and previous["id"] not in self.user["purchases"]:
            raise ApiError(417, "Previous episode first", "Open the previous episode first")
        price = self.rate_of(track)
        with self.store.lock:
            if self.user["coins"] < price:
                raise ApiError(409, "Not enough coins")
            self.user["coins"] -= price
            self.user["purchases"][track["id"]] = now_iso()
            self.user["operations"].insert(0, {"amount": price, "type_of_income": "track_purchase",
                                               "title": track["title"], "created_at": now_iso(),
                                               "direction_of_operation": "outcome"})
        self.empty()

    def rate_of(self, track):
        return next(r["rate"] for r in self.store.catalog["rates"] if r["id"] == track["rate_id"])

    def products(self):
        wanted = self.query.get("type", [None])[0]
        ids = self.query.get("product_ids", [None])[0]
        items = []
        for product in self.store.catalog["products"]:
            if wanted and product["type"] != wanted or ids and str(product["id"]) not in ids.split(","):
                continue
            attributes = {"title": product["title"], "type": product["type"], "price": product["price"],
                          "currency": {"id": 1, "code_iso4217": "RUB", "title": "₽"}, "description": None,
                          "external_id": str(product["id"]), "sequence_number": product["id"]}
            if product["type"] == "subscription":
                attributes["subscription_contents"] = {"id": product["id"], "duration_iso8601": product["duration"]}
            else:
                attributes["bundle_contents"] = [{"amount": product["coins"], "id": product["id"],
                                                  "virtual_currency": {"code": "coins", "id": 1, "title": "Монеты"}}]
            items.append({"id": product["id"], "type": "product", "attributes": attributes})
        self.ok(items)

    def purchase_map(self):
        product_id = int(self.body.get("product_id") or self.body.get("productId") or 0)
        product = next((p for p in self.store.catalog["products"] if p["id"] == product_id), None)
        if product is None:
            raise ApiError(404, "Product not found")
        transaction_id = len(self.store.transactions) + 1
        self.store.transactions[transaction_id] = {"uid": self.user["uid"], "product": product, "status": "pending",
                                                    "email": self.body.get("receipt_email") or self.body.get("email")}
        self.ok({"payment_url": f"{self.base()}/payments/{transaction_id}", "transaction_id": transaction_id})

    def payment_page(self, transaction_id):
        transaction = self.store.transactions.get(int(transaction_id))
        if transaction is None:
            raise ApiError(404, "Payment not found")
        page = (f"<html><body><h1>{transaction['product']['title']}</h1>"
                f"<p>{transaction['product']['price']} ₽</p><p>Оплата не принята: это заглушка.</p></body></html>")
        self.send_bytes(200, page.encode(), "text/html; charset=utf-8")

    def set_region(self):
        """Only a test's own call reaches this: {"inside": false} puts the user outside the region."""
        self.store.in_region = bool(self.body.get("inside"))
        self.empty()

    def set_outage(self):
        """Only a test's own call reaches this: {"on": true} makes the screens' containers fail."""
        self.store.outage = bool(self.body.get("on"))
        self.empty()

    def mark_paid(self, transaction_id):
        """Only a test's own call reaches this: it credits what the payment bought."""
        transaction = self.store.transactions.get(int(transaction_id))
        if transaction is None or transaction["status"] == "confirmed":
            raise ApiError(404, "Nothing to confirm")
        transaction["status"] = "confirmed"
        user, product = self.store.users[transaction["uid"]], transaction["product"]
        if product["type"] == "subscription":
            start = datetime.now(timezone.utc)
            user["subscription"] = {"id": int(transaction_id), "product_id": product["id"], "product_title": product["title"],
                                    "product_description": None, "product_price": product["price"],
                                    "currency_code_iso4217": "RUB", "duration_iso8601": product["duration"],
                                    "start_at": start.isoformat(), "end_at": (start + timedelta(days=30)).isoformat(),
                                    "auto_renewal": True, "is_active": True}
        else:
            self.store.credit(user, product["coins"], "bundle", product["title"])
        self.empty()

    def transactions_route(self):
        items = [{"id": i, "type": "transaction", "attributes": {
            "amount": t["product"]["price"], "created_at": now_iso(), "currency_code_iso4217": "RUB",
            "product": {"id": t["product"]["id"], "title": t["product"]["title"], "type": t["product"]["type"],
                        "amount": t["product"].get("coins"), "duration_iso8601": t["product"].get("duration"),
                        "virtual_currency_code": "coins"}, "receipt_email": t["email"],
            "status": t["status"], "user_id": self.user["id"]}}
            for i, t in self.store.transactions.items() if t["uid"] == self.user["uid"]
            and (t["status"] == (self.query.get("status") or [t["status"]])[0])]
        self.ok(**paged(items, self.query, self.store.catalog["page_size"]))

    def subscription_patch(self, subscription_id):
        subscription = self.user["subscription"]
        if subscription is None or subscription["id"] != int(subscription_id):
            raise ApiError(404, "Subscription not found")
        subscription["auto_renewal"] = bool(self.body.get("auto_renewal", self.body.get("autoRenewal", False)))
        self.empty()

    def subscription_check(self):
        self.ok({"is_active": bool(self.user["subscription"] and self.user["subscription"]["is_active"])})

    # --- rewards ----------------------------------------------------------------------------
    def reward_settings(self):
        self.ok([{"id": day, "type": "daily-reward", "attributes": {"day_number": day, "amount": amount,
                                                                     "virtual_currency_code": "coins"}}
                 for day, amount in enumerate(self.store.catalog["daily_rewards"], start=1)])

    def now(self):
        header = self.headers.get("X-Current-Date")
        return datetime.fromisoformat(header) if header else datetime.now(timezone.utc)

    def last_reward_day(self):
        return self.user["last_reward"] and datetime.fromisoformat(self.user["last_reward"]).date()

    def streak_day(self):
        """Today's day in the user's streak, from 1: the day after the last reward's continues it."""
        last = self.last_reward_day()
        today = self.now().date()
        if last == today:
            return self.user["rewards_counter"]
        if last == today - timedelta(days=1):
            return self.user["rewards_counter"] % len(self.store.catalog["daily_rewards"]) + 1
        return 1

    def reward_counters(self):
        self.ok({"counter": self.streak_day(), "last_reward_received": self.user["last_reward"]})

    def reward_received(self):
        if self.last_reward_day() == self.now().date():
            raise ApiError(409, "Already received today")
        counter = self.streak_day()
        amount = self.store.catalog["daily_rewards"][counter - 1]
        self.user["rewards_counter"], self.user["last_reward"] = counter, self.now().isoformat()
        self.store.credit(self.user, amount, "reward_daily_entry", "Ежедневный вход")
        self.ok({})

    def invite_reward(self):
        inviter_uid = self.store.invite_codes.get(self.body.get("code"))
        if inviter_uid is None or inviter_uid == self.user["uid"] or self.user["invited"]:
            raise ApiError(400, "Wrong code")
        amount = self.store.catalog["invite_reward"]
        self.user["invited"] = True
        self.store.credit(self.user, amount, "reward_friend_invite_source", "Ввод кода приглашения")
        if inviter_uid in self.store.users:
            self.store.credit(self.store.users[inviter_uid], amount, "reward_friend_invite_target", "Приглашение друга")
        self.ok({"amount": amount, "virtual_currency_code": "coins"})

    def partner_tasks(self):
        chosen = self.store.catalog["partner_tasks"]
        if "task_id" in self.query:
            chosen = [t for t in chosen if str(t["id"]) == self.query["task_id"][0]]
        if "task_code" in self.query:
            chosen = [t for t in chosen if t["code"] == self.query["task_code"][0]]
        now = datetime.now(timezone.utc)
        self.ok([{"id": t["id"], "type": "partner-task", "attributes": {
            "code": t["code"], "title": t["title"], "order_position": position, "description": None,
            "income_title": t["title"], "icon": self.image(f"task-{t['id']}", "thumbnail")["origin_url"],
            "is_active": t["id"] not in self.user["tasks_done"],
            "partner_task_config": {"start_at": (now - timedelta(days=1)).isoformat(),
                                    "end_at": (now + timedelta(days=30)).isoformat(), "amount": t["amount"],
                                    "virtual_currency_code": "coins", "deeplink": t.get("deeplink"), "url": t["url"],
                                    "secret": t["secret"], "orion_project_id": None}}}
            for position, t in enumerate(chosen)])

    def partner_callback(self, task_id):
        task = next((t for t in self.store.catalog["partner_tasks"] if t["id"] == int(task_id)), None)
        if task is None:
            raise ApiError(404, "Task not found")
        if task["id"] in self.user["tasks_done"]:
            raise ApiError(409, "Task already done")
        self.user["tasks_done"].append(task["id"])
        self.store.credit(self.user, task["amount"], "reward_partner_task", task["title"])
        self.empty()

    # --- ads --------------------------------------------------------------------------------
    def ad_counter(self):
        self.ok({"advertise_viewed_counter": self.user["ads_watched"], "user_id": self.user["id"]})

    def ad_config(self, provider):
        self.ok({"id": 1, "type": "advertisement", "attributes": {
            "provider": provider, "url": f"{self.base()}/ads/vast.xml",
            "parameters": {"custom_parameters": {}, "specific_parameters": {}}}})

    def ad_start_token(self):
        token = uuid.uuid4().hex
        self.store.start_tokens[token] = [self.user["uid"], False]
        self.send_json(200, {"token": token})

    def ad_watched(self, version):
        key = self.body.get("token") if version == "v2" else self.body.get("signature")
        entry = self.store.start_tokens.get(key)
        if entry is None or entry[0] != self.user["uid"]:
            raise ApiError(400, "Unknown token")
        if entry[1]:
            raise ApiError(409, "Already credited")
        entry[1] = True
        amount = self.store.catalog["ad_reward"]
        self.user["ads_watched"] += 1
        self.store.credit(self.user, amount, "advertisement", "Просмотр рекламы")
        self.ok({"id": self.user["ads_watched"], "type": "income", "attributes": {
            "type_of_income": "advertisement", "amount": amount, "virtual_currency_code": "coins",
            "created_at": now_iso()}})

    def vast(self):
        base = self.base()
        events = "".join(f'<Tracking event="{e}"><![CDATA[{base}/ads/track/{e}]]></Tracking>'
                         for e in ("creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile",
                                   "complete", "skip", "close", "pause", "resume"))
        document = (f'<VAST version="3.0"><Ad id="stand-in-ad"><InLine><AdTitle>Реклама</AdTitle>'
                    f'<Impression><![CDATA[{base}/ads/track/impression]]></Impression>'
                    f'<Error><![CDATA[{base}/ads/track/error]]></Error><Creatives><Creative>'
                    f'<Linear skipoffset="00:00:05"><Duration>00:00:15</Duration><TrackingEvents>{events}'
                    f'</TrackingEvents><MediaFiles><MediaFile type="video/mp4" width="720" height="1280" bitrate="800">'
                    f'<![CDATA[{base}/media/ad.mp4]]></MediaFile></MediaFiles></Linear></Creative></Creatives>'
                    f'</InLine></Ad></VAST>')
        self.send_bytes(200, document.encode(), "application/xml")

    def ad_track(self, event):
        self.store.ad_hits.append(event)
        self.empty()

    # --- statistics, settings and files -------------------------------------------------------
    def stats_config(self):
        self.send_json(200, {"max_event_list_items": 20, "flush_buffer_period": 60, "heartbeat_period": 30})

    def stats_events(self):
        self.empty()

    def geo_check(self):
        self.send_json(200, {"is_service_region": self.store.in_region})

    def settings(self):
        # The ad rate the app shows is the reward an ad credits.
        rate = {"name": "AdvertiseRate", "valueType": "string", "value": json.dumps(
            {"advertise_rate": {"rate": self.store.catalog["ad_reward"], "virtual_currency_code": "coins"}})}
        items = [dict(s, platform="ANDROID", description=s["name"]) for s in self.store.catalog["settings"] + [rate]]
        self.send_json(200, {"data": items, "meta": {"hasNext": False}})

    def image_file(self, name):
        digest = hashlib.md5(name.encode()).digest()
        self.send_bytes(200, png(80 + digest[0] % 150, 80 + digest[1] % 150, 80 + digest[2] % 150), "image/png")

    def media_file(self, name):
        if name.endswith(".mpd"):
            manifest = ('<?xml version="1.0"?><MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" '
                        'mediaPresentationDuration="PT60S" minBufferTime="PT2S" profiles="urn:mpeg:dash:profile:isoff-on-demand:2011">'
                        '<Period><AdaptationSet mimeType="video/mp4"><Representation id="1" bandwidth="500000" '
                        f'codecs="avc1.42c01e" width="720" height="1280"><BaseURL>{name[:-4]}.mp4</BaseURL>'
                        '</Representation></AdaptationSet>'
                        + "".join(f'<AdaptationSet mimeType="text/vtt" lang="{lang}"><Representation id="{lang}" bandwidth="1000">'
                                  f'<BaseURL>{name[:-4]}.{lang}.vtt</BaseURL></Representation></AdaptationSet>' for lang in ("ru", "en"))
                        + '</Period></MPD>')
            return self.send_bytes(200, manifest.encode(), "application/dash+xml")
        if name.endswith(".vtt"):
            return self.send_bytes(200, b"WEBVTT\n\n00:00.000 --> 01:00.000\n" + name.encode() + b"\n", "text/vtt")
        self.send_bytes(200, b"\x00\x00\x00\x18ftypmp42\x00\x00\x00\x00mp42isom", "video/mp4")


P = "/api/private/v1"
ROUTES = [
    ("POST", r"/api/public/v1/guest-auth", Handler.guest_auth),
    ("GET", r"/api/public/v1/user", Handler.check_user),
    ("POST", r"/api/public/v1/user-auth", Handler.user_auth_route),
    ("POST", r"/api/public/v1/user-registration", Handler.registration),
    ("POST", r"/api/public/v1/user/password-reset", Handler.password_reset),
    ("POST", r"/api/public/v1/sdk-user-auth", lambda h: h.oauth("SDK")),
    ("POST", r"/api/public/v1/(VK_ID_ANDROID)/oauth", Handler.oauth),
    ("POST", r"/api/public/v1/(YANDEX_ID)/sdk-oauth", Handler.oauth),
    ("POST", P + r"/tokens/refresh", Handler.refresh_tokens),
    ("DELETE", P + r"/user/me", Handler.delete_me),
    ("GET", P + r"/screens/(\w+)/containers", Handler.containers),
    ("GET", P + r"/containers/(\d+)/tiles", Handler.tiles),
    ("GET", P + r"/projects", Handler.projects),
    ("GET", P + r"/projects/(\d+)", Handler.project_route),
    ("GET", P + r"/projects/(\d+)/seasons", Handler.project_seasons),
    ("GET", P + r"/projects/(\d+)/tracks/first-available-for-purchase", Handler.first_for_purchase),
    ("GET", P + r"/seasons/(\d+)", Handler.season_route),
    ("GET", P + r"/seasons/(\d+)/tracks", Handler.season_tracks),
    ("GET", P + r"/tracks/(\d+)", Handler.track_route),
    ("GET", P + r"/tracks/(\d+)/player-config/DASH", Handler.player_config),
    ("GET", P + r"/rates/(\d+)", Handler.rate),
    ("GET", r"/api/private/v2/feed", Handler.feed),
    ("GET", P + r"/search", Handler.search),
    ("GET", P + r"/user/viewing-recommendations", Handler.recommendations),
    ("GET", P + r"/user/likes", Handler.likes), ("POST", P + r"/user/likes", Handler.likes),
    ("DELETE", P + r"/user/likes", Handler.likes),
    ("GET", P + r"/user/favorites", Handler.favorites), ("POST", P + r"/user/favorites", Handler.favorites),
    ("DELETE", P + r"/user/favorites", Handler.favorites),
    ("GET", P + r"/users/viewing-history", Handler.history), ("PUT", P + r"/users/viewing-history", Handler.history),
    ("PUT", r"/api/private/v2/users/viewing-history", Handler.history_v2),
    ("GET", P + r"/accounts", Handler.accounts),
    ("GET", P + r"/accounts/incomes", Handler.incomes),
    ("GET", P + r"/accounts/operations", Handler.operations),
    ("GET", r"/api/private/v2/accounts/track-purchases", Handler.track_purchases),
    ("POST", P + r"/accounts/track-purchases", Handler.track_purchases),
    ("GET", P + r"/products", Handler.products),
    ("POST", P + r"/product-purchase/map", Handler.purchase_map),
    ("GET", P + r"/transactions", Handler.transactions_route),
    ("PATCH", P + r"/users/subscriptions/(\d+)", Handler.subscription_patch),
    ("GET", P + r"/active-subscription-check", Handler.subscription_check),
    ("GET", P + r"/daily-entry-reward/settings", Handler.reward_settings),
    ("GET", P + r"/daily-entry-reward/users/counters", Handler.reward_counters),
    ("POST", P + r"/daily-entry-reward/event-received", Handler.reward_received),
    ("POST", P + r"/friend-invite-reward/event-received", Handler.invite_reward),
    ("GET", P + r"/partner-tasks", Handler.partner_tasks),
    ("POST", P + r"/partners/tasks/(\d+)/callback", Handler.partner_callback),
    ("GET", P + r"/advertisements/counter", Handler.ad_counter),
    ("POST", r"/api/private/v2/advertisements/start-token", Handler.ad_start_token),
    ("POST", r"/api/private/(v1|v2)/advertisements/event-watched", lambda h, v: h.ad_watched(v)),
    ("GET", P + r"/advertisements/([\w-]+)", Handler.ad_config),
    ("GET", P + r"/player-statistics-config", Handler.stats_config),
    ("POST", P + r"/player-statistics-events", Handler.stats_events),
    ("GET", r"/gateway/ANDROID/settings", Handler.settings),
    ("GET", r"/api/public/v1/geo-check", Handler.geo_check),
    ("GET", r"/ads/vast.xml", Handler.vast),
    ("GET", r"/ads/track/(\w+)", Handler.ad_track),
    ("GET", r"/images/([\w-]+)\.png", Handler.image_file),
    ("GET", r"/media/([\w.-]+)", Handler.media_file),
    ("GET", r"/payments/(\d+)", Handler.payment_page),
    ("POST", r"/test/payments/(\d+)/paid", Handler.mark_paid),
    ("POST", r"/test/outage", Handler.set_outage),
    ("POST", r"/test/region", Handler.set_region),
    ("GET", r"/test/requests", lambda h: h.send_json(200, h.store.requests)),
    ("DELETE", r"/test/requests", lambda h: (h.store.requests.clear(), h.empty())),
]


def serve(port):
    with open(os.path.join(HERE, "catalog.json"), encoding="utf-8") as f:
        Handler.store = Store(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"Back-end stand-in on http://127.0.0.1:{port}", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=int(os.environ.get("STORIES_BACKEND_PORT", "8090")))
    serve(parser.parse_args().port)
