/*
 * Every request method funnels into send, which resolves the path against the BMC's base URL, adds
 * the Basic credentials and a JSON content type, and turns any status of 300 or more into a
 * WebClientRequestException. GET and PATCH answers then pass through read, which picks the Java
 * class from the document's @odata.type. Most public methods wrap their work in mapFailure, which
 * converts client failures to ResourceRequestException. The exceptions are doGet(URI) and fetch,
 * which let the raw client exception through. All instances share one HttpClient; each instance
 * holds only its base URL and authorization header.
 */
package com.velvera.ssm.redfish.client;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.InjectableValues;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.intel.podm.client.WebClientRequestException;
import com.intel.podm.client.resources.redfish.ChassisResource;
import com.intel.podm.client.resources.redfish.CmmResource;
import com.intel.podm.client.resources.redfish.EthernetInterfaceResource;
import com.intel.podm.client.resources.redfish.LldpResource;
import com.intel.podm.client.resources.redfish.NTPResource;
import com.intel.podm.client.resources.redfish.PowerResource;
import com.intel.podm.client.resources.redfish.ThermalResource;
import com.velvera.ssm.bmc.BMCConfig;
import com.velvera.ssm.redfish.exceptions.ResourceRequestException;
import com.velvera.ssm.redfish.response.RedfishResponse;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * Sends Redfish requests to one BMC, with its credentials, and reads the answers.
 */
public class RedfishWebClient {

    /**
     * Reads and writes Redfish JSON: properties take Redfish's UpperCamelCase names, matched in any
     * case; unknown properties are ignored, an enum value it lacks reads as null, and null values
     * are not sent.
     */
    public static final ObjectMapper MAPPER = JsonMapper.builder()
            .propertyNamingStrategy(PropertyNamingStrategies.UPPER_CAMEL_CASE)
            .enable(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES)
            .visibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .serializationInclusion(JsonInclude.Include.NON_NULL)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL)
            .build();

    /** The resource class of each @odata.type, by the type's last name. */
    private static final Map<String, Class<?>> RESOURCE_TYPES = Map.of(
            "Chassis", ChassisResource.class,
            "CMM", CmmResource.class,
            "Power", PowerResource.class,
            "Thermal", ThermalResource.class,
            "EthernetInterface", EthernetInterfaceResource.class,
            "NTP", NTPResource.class,
            "LLDP", LldpResource.class);

    /**
     * Built with the JDK defaults, which follow no redirects, so a 3xx answer fails in send.
     */
    private static final HttpClient HTTP_CLIENT = HttpClient.newHttpClient();

    private final URI baseUrl;
    private final String authorization;

    public RedfishWebClient(BMCConfig bmcConfig) {
        this.baseUrl = URI.create(bmcConfig.baseUrl());
        // Encoded once as Base64 of user:password in UTF-8, so every request reuses the same
        // header value.
        this.authorization = "Basic " + Base64.getEncoder().encodeToString(
                (bmcConfig.user() + ":" + bmcConfig.password()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads the resource as the given class: String.class gives the raw JSON, and a class that the
     * document's @odata.type names is taken where it is a kind of the given one.
     */
    public <T> T doGet(URI uri, Class<T> type) throws ResourceRequestException {
        // Client failures surface as ResourceRequestException, and a 404 surfaces as
        // ResourceNotFoundException.
        return mapFailure(() -> fetch(uri, type));
    }

    /** Reads the resource as the class that its @odata.type names. */
    public Object doGet(URI uri) throws WebClientRequestException {
        // Object.class accepts any registered class, so a known @odata.type gives its resource
        // class, while any other JSON object reads as Jackson's generic map.
        return fetch(uri, Object.class);
    }

    /** As doGet(URI, Class), for the client's own resources that follow a link. */
    public <T> T fetch(URI uri, Class<T> type) throws WebClientRequestException {
        // read offers this client as an injectable value, and this method lets callers load
        // further resources while the raw client exception passes through.
        return read(send("GET", uri, null), type);
    }

    public void doPatch(URI uri, Object body) throws ResourceRequestException {
        doPatch(uri, body, String.class);
    }

    public <T> RedfishResponse<T> doPatch(URI uri, Object body, Class<T> type) throws ResourceRequestException {
        return mapFailure(() -> {
            // send has already rejected statuses of 300 or more, so the status kept here is a 2xx
            // one; a blank body, as with 204, gives null content.
            HttpResponse<String> response = send("PATCH", uri, body);
            return new RedfishResponse<>(response.statusCode(), read(response, type));
        });
    }

    /** Posts with no body; gives the answer's Location, or null when it has none. */
    public URI doPost(URI uri) throws ResourceRequestException {
        return doPost(uri, null);
    }

    public URI doPost(URI uri, Object body) throws ResourceRequestException {
        // Gives the Location header as a URI, parsed as it stands, so it may be relative.
        return mapFailure(() -> send("POST", uri, body).headers().firstValue("Location").map(URI::create).orElse(null));
    }

    public void doDelete(URI uri) throws ResourceRequestException {
        mapFailure(() -> send("DELETE", uri, null));
    }

    private HttpResponse<String> send(String method, URI uri, Object body) throws WebClientRequestException {
        // An absolute uri is kept as it is, while a relative one without a leading slash resolves
        // against the base's last path segment.
        URI target = baseUrl.resolve(uri);
        try {
            // The body is written under MAPPER's rules, so null fields are left out; a writing
            // failure is a JsonProcessingException, which the IOException branch catches.
            HttpRequest request = HttpRequest.newBuilder(target)
                    .header("Authorization", authorization)
                    .header("Content-Type", "application/json")
                    .method(method, body == null ? HttpRequest.BodyPublishers.noBody()
                            : HttpRequest.BodyPublishers.ofString(MAPPER.writeValueAsString(body)))
                    .build();
            HttpResponse<String> response = HTTP_CLIENT.send(request, HttpResponse.BodyHandlers.ofString());
            // Any status of 300 or more becomes a failure that carries that status, which
            // ResourceRequestExceptionMapper uses to single out 404.
            if (response.statusCode() >= 300) {
                throw new WebClientRequestException(method + " " + target + " answered " + response.statusCode(),
                        response.statusCode(), null);
            }
            return response;
        } catch (IOException e) {
            // Transport and JSON-writing failures carry status 0, so they never map to
            // ResourceNotFoundException.
            throw new WebClientRequestException(method + " " + target + " failed", 0, e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that was cleared when InterruptedException was thrown,
            // so callers can still see the interrupt.
            Thread.currentThread().interrupt();
            throw new WebClientRequestException(method + " " + target + " was interrupted", 0, e);
        }
    }

    private <T> T read(HttpResponse<String> response, Class<T> type) throws WebClientRequestException {
        // A blank body gives null for every type, String included.
        if (response.body().isBlank()) {
            return null;
        }
        // Raw text skips parsing, so String.class works for answers that are not JSON; canExecute
        // relies on this for the service root.
        if (type == String.class) {
            return type.cast(response.body());
        }
        try {
            JsonNode document = MAPPER.readTree(response.body());
            // When @odata.type is missing, no registered name matches, and the requested type is
            // used.
            String odataType = document.path("@odata.type").asText();
            // The key is the text after the last dot, so #Chassis.v1_10_0.Chassis gives Chassis; a
            // type with no dot is used whole, because lastIndexOf returns -1 and substring starts
            // at 0.
            Class<?> named = RESOURCE_TYPES.get(odataType.substring(odataType.lastIndexOf('.') + 1));
            // The named class is used only if it fits the requested type: asking for Object picks
            // it, while an unrelated requested class is kept.
            Class<?> target = named != null && type.isAssignableFrom(named) ? named : type;
            // Resource classes that ask for a RedfishWebClient while being read receive this
            // client.
            return type.cast(MAPPER.reader(new InjectableValues.Std().addValue(RedfishWebClient.class, this))
                    .forType(target).readValue(document));
        } catch (IOException e) {
            // JSON that can't be parsed keeps the answer's 2xx status, so it maps to the general
            // ResourceRequestException.
            throw new WebClientRequestException("Unreadable answer from " + response.uri(), response.statusCode(), e);
        }
    }

    private static <T> T mapFailure(Request<T> request) throws ResourceRequestException {
        try {
            return request.send();
        } catch (WebClientRequestException e) {
            throw ResourceRequestExceptionMapper.map(e);
        }
    }

    /**
     * Like a supplier, but its method may throw the client's checked exception, which
     * java.util.function types can't declare.
     */
    private interface Request<T> {
        T send() throws WebClientRequestException;
    }
}
