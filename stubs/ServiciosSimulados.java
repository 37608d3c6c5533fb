/*
 * Servidores simulados: no son parte de la librería, sirven al ejemplo y a las pruebas.
 *
 * - Sustituto simple del servidor de tokens SSO (servicio de inicio de sesión), en HTTPS en localhost:8447 con el
 *   certificado stubs/localhost.p12: GET /token/validar responde 200 con el nombre del usuario del token recibido en
 *   Authorization, y 401 para cualquier otro token.
 * - Reemplazo de los microservicios hermanos archivos, firmaDigital y paises, en HTTP en localhost:8448, que calculan
 *   sus respuestas a partir de la solicitud y sólo atienden a los usuarios con un token conocido.
 *
 * Se inicia solo, desde la raíz del proyecto, con: java stubs/ServiciosSimulados.java
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServiciosSimulados {

    public static final int PUERTO_SSO = 8447;
    public static final int PUERTO_SERVICIOS = 8448;
    private static final String ALMACEN = "stubs/localhost.p12";
    private static final char[] CLAVE_ALMACEN = "secreto".toCharArray();

    private static final Map<String, String> USUARIOS_POR_TOKEN = new HashMap<>();
    private static final Map<String, String> CONTRASENIAS = new HashMap<>();
    private static final String[][] ARCHIVOS = {{"1", "titulo.pdf", "9f2c"}, {"2", "cedula.pdf", "41ab"}, {"3", "foto.png", "77d0"}};
    private static final String[][] PAISES = {{"1", "EC", "Ecuador"}, {"2", "PE", "Perú"}, {"3", "CO", "Colombia"}};

    static {
        USUARIOS_POR_TOKEN.put("token-ana", "ana");
        USUARIOS_POR_TOKEN.put("token-luis", "luis");
        CONTRASENIAS.put("ana", "clave-ana");
        CONTRASENIAS.put("luis", "clave-luis");
    }

    private final HttpServer sso;
    private final HttpServer servicios;

    private ServiciosSimulados(HttpServer sso, HttpServer servicios) {
        this.sso = sso;
        this.servicios = servicios;
    }

    public static void main(String[] args) throws Exception {
        iniciar();
        System.out.println("SSO en https://localhost:" + PUERTO_SSO + ", servicios en http://localhost:" + PUERTO_SERVICIOS + "/");
    }

    public static ServiciosSimulados iniciar() throws Exception {
        HttpsServer sso = HttpsServer.create(new InetSocketAddress("localhost", PUERTO_SSO), 0);
        sso.setHttpsConfigurator(new HttpsConfigurator(crearContextoSsl()));
        sso.createContext("/token/validar", intercambio -> {
            String usuario = usuario(intercambio);
            responder(intercambio, usuario == null ? 401 : 200, "text/plain", usuario == null ? "Token desconocido" : usuario);
        });

        HttpServer servicios = HttpServer.create(new InetSocketAddress("localhost", PUERTO_SERVICIOS), 0);
        servicios.createContext("/archivos", autenticado(ServiciosSimulados::archivos));
        servicios.createContext("/firmaDigital", autenticado(ServiciosSimulados::firmar));
        servicios.createContext("/firmaDigital/credenciales/validar", autenticado(ServiciosSimulados::validarCredenciales));
        servicios.createContext("/paises/", autenticado(ServiciosSimulados::pais));

        sso.start();
        servicios.start();
        return new ServiciosSimulados(sso, servicios);
    }

    public void detener() {
        sso.stop(0);
        servicios.stop(0);
    }

    private static SSLContext crearContextoSsl() throws Exception {
        KeyStore almacen = KeyStore.getInstance("PKCS12");
        try (InputStream entrada = new FileInputStream(ALMACEN)) {
            almacen.load(entrada, CLAVE_ALMACEN);
        }
        KeyManagerFactory claves = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        claves.init(almacen, CLAVE_ALMACEN);
        SSLContext contexto = SSLContext.getInstance("TLS");
        contexto.init(claves.getKeyManagers(), null, null);
        return contexto;
    }

    private interface Servicio {
        void atender(HttpExchange intercambio, String usuario) throws IOException;
    }

    private static HttpHandler autenticado(Servicio servicio) {
        return intercambio -> {
            String usuario = usuario(intercambio);
            if (usuario == null) {
                responder(intercambio, 401, "application/json", "{\"mensaje\":\"Token desconocido\"}");
            } else {
                servicio.atender(intercambio, usuario);
            }
        };
    }

    private static void archivos(HttpExchange intercambio, String usuario) throws IOException {
        List<String> ids = new ArrayList<>();
        String hash = null;
        String consulta = intercambio.getRequestURI().getQuery();
        for (String parametro : consulta == null ? new String[0] : consulta.split("&")) {
            String[] partes = parametro.split("=", 2);
            if (partes[0].equals("id")) {
                ids.add(partes[1]);
            } else if (partes[0].equals("hash")) {
                hash = partes[1];
            }
        }
        List<String> elementos = new ArrayList<>();
        for (String[] archivo : ARCHIVOS) {
            if (ids.contains(archivo[0]) && (hash == null || hash.equals(archivo[2]))) {
                elementos.add(String.format("{\"id\":%s,\"nombre\":\"%s\",\"hash\":\"%s\"}", archivo[0], archivo[1], archivo[2]));
            }
        }
        responder(intercambio, 200, "application/json", "{\"elementos\":[" + String.join(",", elementos) + "]}");
    }

    private static void firmar(HttpExchange intercambio, String usuario) throws IOException {
        String cuerpo = leer(intercambio);
        String texto = campo(cuerpo, "texto");
        String nombreUsuario = campo(cuerpo, "nombreUsuario");
        String contrasenia = campo(cuerpo, "contrasenia");
        if (!usuario.equals(nombreUsuario) || texto == null || !esContrasenia(usuario, contrasenia)) {
            responder(intercambio, 401, "application/json", "{\"mensaje\":\"Credenciales incorrectas\"}");
            return;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((usuario + ":" + contrasenia).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String firma = Base64.getEncoder().encodeToString(mac.doFinal(texto.getBytes(StandardCharsets.UTF_8)));
            responder(intercambio, 200, "application/json", String.format("{\"usuario\":\"%s\",\"firma\":\"%s\"}", usuario, firma));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void validarCredenciales(HttpExchange intercambio, String usuario) throws IOException {
        boolean valida = esContrasenia(usuario, leer(intercambio));
        responder(intercambio, valida ? 200 : 401, "application/json", "{\"valida\":" + valida + "}");
    }

    private static void pais(HttpExchange intercambio, String usuario) throws IOException {
        String id = intercambio.getRequestURI().getPath().substring("/paises/".length());
        for (String[] pais : PAISES) {
            if (pais[0].equals(id)) {
                responder(intercambio, 200, "application/json",
                        String.format("{\"id\":%s,\"codigo\":\"%s\",\"nombre\":\"%s\"}", pais[0], pais[1], pais[2]));
                return;
            }
        }
        responder(intercambio, 404, "application/json", "{\"mensaje\":\"País no encontrado\"}");
    }

    private static String usuario(HttpExchange intercambio) {
        String token = intercambio.getRequestHeaders().getFirst("Authorization");
        return token == null ? null : USUARIOS_POR_TOKEN.get(token);
    }

    private static boolean esContrasenia(String usuario, String contrasenia) {
        return CONTRASENIAS.get(usuario).equals(contrasenia);
    }

    private static String campo(String json, String nombre) {
        Matcher valor = Pattern.compile("\"" + nombre + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return valor.find() ? valor.group(1).replaceAll("\\\\(.)", "$1") : null;
    }

    private static String leer(HttpExchange intercambio) throws IOException {
        ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
        InputStream entrada = intercambio.getRequestBody();
        byte[] bloque = new byte[1024];
        for (int leidos = entrada.read(bloque); leidos > 0; leidos = entrada.read(bloque)) {
            cuerpo.write(bloque, 0, leidos);
        }
        return new String(cuerpo.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void responder(HttpExchange intercambio, int estado, String tipo, String cuerpo) throws IOException {
        byte[] bytes = cuerpo.getBytes(StandardCharsets.UTF_8);
        intercambio.getResponseHeaders().set("Content-Type", tipo + ";charset=UTF-8");
        intercambio.sendResponseHeaders(estado, bytes.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(bytes);
        }
    }
}
