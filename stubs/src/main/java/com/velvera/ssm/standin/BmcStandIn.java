/*
 * Stand-in for the BMC, a device: a small HTTP server on 127.0.0.1 that serves Redfish documents
 * from one JSON data file mapping each path to its document. It runs until stopped.
 */
package com.velvera.ssm.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * GET answers the document, or 404. PATCH merges the body into it (a null removes a property).
 * POST to a collection stores the body as its next member and answers 201; POST to anything else,
 * an action, stores a task holding the action's path and body and answers 202. DELETE removes the
 * document and its entry in the collection. A trailing slash is ignored.
 */
public final class BmcStandIn {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String TASKS = "/redfish/v1/TaskService/Tasks";

    private final Map<String, ObjectNode> documents = new HashMap<>();
    private final HttpServer server;

    /** Serves the data file on the port, or on a free one when it is 0. */
    public BmcStandIn(Path dataFile, int port) throws IOException {
        JSON.readTree(dataFile.toFile()).properties().forEach(entry -> documents.put(entry.getKey(), (ObjectNode) entry.getValue()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Arguments: the data file, and the port (0 or none: a free one). */
    public static void main(String[] args) throws IOException {
        BmcStandIn bmc = new BmcStandIn(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("BMC stand-in serving " + args[0] + " on " + bmc.getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The documents served, by path; a change shows in the next answer. */
    public Map<String, ObjectNode> getDocuments() {
        return documents;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("(.)/+$", "$1");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        ObjectNode document = documents.get(path);
        try {
            switch (exchange.getRequestMethod()) {
                case "GET" -> answer(exchange, document == null ? 404 : 200, document, null);
                case "PATCH" -> {
                    if (document != null) {
                        merge(document, JSON.readTree(body));
                    }
                    answer(exchange, document == null ? 404 : 200, document, null);
                }
                case "POST" -> {
                    if (document != null && document.has("Members")) {
                        String member = addMember(path, body.isBlank() ? JSON.createObjectNode() : (ObjectNode) JSON.readTree(body));
                        answer(exchange, 201, documents.get(member), member);
                    } else {
                        ObjectNode task = JSON.createObjectNode().put("Name", "Task").put("TaskState", "Completed");
                        task.putObject("Payload").put("TargetUri", path).put("HttpOperation", "POST").put("JsonBody", body);
                        String taskPath = addMember(TASKS, task);
                        answer(exchange, 202, task, taskPath);
                    }
                }
                case "DELETE" -> {
                    if (documents.remove(path) != null) {
                        ObjectNode collection = documents.get(path.substring(0, path.lastIndexOf('/')));
                        if (collection != null && collection.get("Members") instanceof ArrayNode members) {
                            members.removeIf(member -> path.equals(member.path("@odata.id").asText()));
                        }
                    }
                    answer(exchange, document == null ? 404 : 204, null, null);
                }
                default -> answer(exchange, 405, null, null);
            }
        } catch (IOException | ClassCastException e) {
            answer(exchange, 400, null, null);
        }
    }

    private String addMember(String collection, ObjectNode member) {
        ArrayNode members = (ArrayNode) documents.get(collection).get("Members");
        int id = members.size() + 1;
        while (documents.containsKey(collection + "/" + id)) {
            id++;
        }
        String path = collection + "/" + id;
        member.put("@odata.id", path).put("Id", String.valueOf(id));
        members.addObject().put("@odata.id", path);
        documents.put(path, member);
        return path;
    }

    /** JSON merge patch: a null removes the property, an object merges into the object it meets. */
    private static void merge(ObjectNode target, JsonNode patch) {
        for (Map.Entry<String, JsonNode> entry : patch.properties()) {
            if (entry.getValue().isNull()) {
                target.remove(entry.getKey());
            } else if (entry.getValue().isObject() && target.get(entry.getKey()) instanceof ObjectNode child) {
                merge(child, entry.getValue());
            } else {
                target.set(entry.getKey(), entry.getValue());
            }
        }
    }

    private static void answer(HttpExchange exchange, int status, JsonNode body, String location) throws IOException {
        byte[] bytes = body == null ? new byte[0] : JSON.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        if (location != null) {
            exchange.getResponseHeaders().set("Location", location);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
