/*
 * End-to-end tests that start EjemploAplicacion from ejemplo.yml, with EscritorAuditoriaPrueba as
 * the audit writer, and call it over HTTP and HTTPS through a Jersey client. A rule chain first
 * drops the ejemplo schema from the local PostgreSQL test database and starts ServiciosSimulados,
 * and only then starts the application, so its migration runs on an empty schema and the simulated
 * SSO server is already listening. The servers stop after the application does. The shared audit
 * list is emptied before each test.
 */
package ec.gob.senescyt.sniese.commons.ejemplo;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import ec.gob.senescyt.sniese.commons.MicroservicioConfiguracion;

import io.dropwizard.testing.junit.ConfigOverride;
import io.dropwizard.testing.junit.DropwizardAppRule;

import java.sql.Connection;
import java.sql.DriverManager;

import javax.ws.rs.core.MediaType;

import org.hibernate.Session;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;

import stubs.ServiciosSimulados;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

/**
 * Pruebas del microservicio de ejemplo tal como arranca, con el sustituto del servidor SSO.
 */
public class EjemploAplicacionTest {

    private static final String CURSOS = "https://localhost:8443/cursos";
    /**
     * Body template for a curso: the first %s is the codigo and the second is the whole
     * institution JSON, either the saved reference or an unsaved object.
     */
    private static final String CURSO = "{\"codigo\":\"%s\",\"nombre\":\"Redes\",\"fechaInicio\":\"2026-03-02\",\"institucion\":%s}";
    /**
     * Posts that use it succeed, so an institution with id 1 must exist after the migration.
     */
    private static final String INSTITUCION_GUARDADA = "{\"id\":1}";

    /**
     * Not a class rule by itself: REGLAS wraps it so it starts only after the schema drop. The
     * override sets configuracionAuditoria.writerClass to the test writer.
     */
    private static final DropwizardAppRule<MicroservicioConfiguracion> APLICACION = new DropwizardAppRule<>(EjemploAplicacion.class,
            "src/test/resources/ejemplo.yml",
            ConfigOverride.config("configuracionAuditoria.writerClass", EscritorAuditoriaPrueba.class.getName()));

    @ClassRule
    public static final RuleChain REGLAS = RuleChain.outerRule(new ExternalResource() {
        private ServiciosSimulados servicios;

        @Override
        protected void before() throws Exception {
            // CASCADE also drops the migration history table, so every run rebuilds the schema
            // from version 1.
            try (Connection conexion = DriverManager.getConnection("jdbc:postgresql://localhost:5432/test", "postgres", "")) {
                conexion.createStatement().execute("DROP SCHEMA IF EXISTS ejemplo CASCADE");
            }
            servicios = ServiciosSimulados.iniciar();
        }

        @Override
        protected void after() {
            servicios.detener();
        }
    }).around(APLICACION);

    private final Client cliente = Client.create();

    @Before
    public void limpiarRegistros() {
        // REGISTROS is static, so records from earlier tests would otherwise be added to the
        // counts below.
        EscritorAuditoriaPrueba.REGISTROS.clear();
    }

    @Test
    public void arrancaConLaMigracionAplicada() {
        Session sesion = APLICACION.<EjemploAplicacion>getApplication().getSessionFactory().openSession();
        try {
            // schema_version is the migration history inside the ejemplo schema; version 1 marked
            // successful shows the migration ran at startup.
            Object exito = sesion.createSQLQuery("SELECT success FROM ejemplo.schema_version WHERE version = '1'").uniqueResult();
            assertEquals(Boolean.TRUE, exito);
        } finally {
            sesion.close();
        }
    }

    @Test
    public void agregaCharsetYCorsYRedireccionaAHttps() {
        // The Origin header triggers CORS handling, which is expected to echo that origin and not
        // allow credentials.
        ClientResponse respuesta = cliente.resource(CURSOS).header("Origin", "https://portal.ejemplo.ec").get(ClientResponse.class);
        assertEquals(200, respuesta.getStatus());
        assertThat(respuesta.getHeaders().getFirst("Content-Type"), containsString("charset=UTF-8"));
        assertEquals("https://portal.ejemplo.ec", respuesta.getHeaders().getFirst("Access-Control-Allow-Origin"));
        assertNull(respuesta.getHeaders().getFirst("Access-Control-Allow-Credentials"));
        assertThat(respuesta.getEntity(String.class), containsString("{\"elementos\":["));

        // Plain HTTP on 8080 is expected to answer 302 to the HTTPS port, keeping both the path
        // and the query.
        ClientResponse redireccion = cliente.resource("http://localhost:8080/cursos?pagina=2").get(ClientResponse.class);
        assertEquals(302, redireccion.getStatus());
        assertEquals("https://localhost:8443/cursos?pagina=2", redireccion.getHeaders().getFirst("Location"));
    }

    @Test
    public void rechazaEscriturasSinTokenOConTokenDesconocido() {
        // Both the missing token and the unknown one are expected to fail with status 500.
        assertEquals(500, cursos(null).post(ClientResponse.class, String.format(CURSO, "RECHAZO", INSTITUCION_GUARDADA)).getStatus());
        assertEquals(500, cursos("token-falso").post(ClientResponse.class, String.format(CURSO, "RECHAZO", INSTITUCION_GUARDADA)).getStatus());

        assertTrue(EscritorAuditoriaPrueba.REGISTROS.isEmpty());
        // Reading the list confirms that neither rejected post reached the database.
        assertThat(cliente.resource(CURSOS).get(String.class), not(containsString("RECHAZO")));
    }

    @Test
    public void auditaLasEscriturasAutorizadas() {
        String curso = cursos("token-ana").header("X-Remote-Addr", "direccion-del-cliente")
                .post(String.class, String.format(CURSO, "AUD-1", INSTITUCION_GUARDADA));
        // Pulls the numeric id out of a reply that starts with {"id":, so {"id":7,"codigo":...
        // gives 7; a reply in any other shape is returned unchanged.
        String id = curso.replaceAll("^\\{\"id\":(\\d+),.*", "$1");
        // Reading the curso back checks that the start date comes out in the same form it was
        // posted in.
        assertThat(cliente.resource(CURSOS + "/" + id).get(String.class), containsString("\"fechaInicio\":\"2026-03-02\""));

        // Sends ana's saved JSON with a new name under token-luis, so the audit shows the user
        // behind each request's token rather than the creator; the reply is not checked.
        cursos("token-luis").put(curso.replace("Redes", "Redes II"));
        // DELETE has no body, so it goes through a plain resource without the JSON media types.
        assertEquals(204, cliente.resource(CURSOS + "/" + id).header("Authorization", "token-ana").delete(ClientResponse.class).getStatus());

        String hoy = LocalDate.now().toString();
        assertEquals(3, EscritorAuditoriaPrueba.REGISTROS.size());
        // The POST entity must equal exactly the reply body the client received.
        assertEquals("127.0.0.1 ana " + hoy + " POST cursos 200 " + curso, EscritorAuditoriaPrueba.REGISTROS.get(0));
        assertThat(EscritorAuditoriaPrueba.REGISTROS.get(1), containsString("127.0.0.1 luis " + hoy + " PUT cursos 200 {\"id\":" + id));
        assertThat(EscritorAuditoriaPrueba.REGISTROS.get(1), containsString("Redes II"));
        assertEquals("127.0.0.1 ana " + hoy + " DELETE cursos/" + id + " 204 null", EscritorAuditoriaPrueba.REGISTROS.get(2));
    }

    @Test
    public void mapeaLosErroresDeLaEntidadSinAuditarlos() {
        // Saves DUPLICADO once so that the second post below breaks the unique codigo constraint;
        // the clear removes the record of this successful post.
        cursos("token-ana").post(String.format(CURSO, "DUPLICADO", INSTITUCION_GUARDADA));
        EscritorAuditoriaPrueba.REGISTROS.clear();

        // An empty codigo fails @NotEmpty during request validation and is answered with 400 and
        // the field's message.
        ClientResponse invalido = cursos("token-ana").post(ClientResponse.class, String.format(CURSO, "", INSTITUCION_GUARDADA));
        assertEquals(400, invalido.getStatus());
        assertThat(invalido.getEntity(String.class), containsString("codigo may not be empty"));

        // The message follows the format of DBConstraintViolationMapper and names the constraint
        // that was violated.
        ClientResponse duplicado = cursos("token-ana").post(ClientResponse.class, String.format(CURSO, "DUPLICADO", INSTITUCION_GUARDADA));
        assertEquals(400, duplicado.getStatus());
        assertThat(duplicado.getEntity(String.class), containsString("restricción curso_codigo_key"));

        // An institution without an id is unsaved, so the reference is refused, and the answer
        // names the property in the format of TransientPropertyValueExceptionMapper.
        ClientResponse sinGuardar = cursos("token-ana").post(ClientResponse.class, String.format(CURSO, "NUEVO", "{\"nombre\":\"Nueva\"}"));
        assertEquals(400, sinGuardar.getStatus());
        assertThat(sinGuardar.getEntity(String.class), containsString("propiedad institucion"));

        // None of the three failed writes leaves an audit record.
        assertTrue(EscritorAuditoriaPrueba.REGISTROS.isEmpty());
    }

    /**
     * Builds a JSON call to /cursos; a null token sends no Authorization header at all.
     */
    private WebResource.Builder cursos(String token) {
        WebResource.Builder recurso = cliente.resource(CURSOS).type(MediaType.APPLICATION_JSON_TYPE).accept(MediaType.APPLICATION_JSON_TYPE);
        return token == null ? recurso : recurso.header("Authorization", token);
    }
}
