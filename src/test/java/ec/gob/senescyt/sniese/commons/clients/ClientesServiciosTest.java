/*
 * Runs the archivos, firmaDigital and geographic clients against ServiciosSimulados over plain
 * HTTP. Before any test runs, the class starts the simulated servers, installs a Shiro security
 * manager from shiro.ini and runs the authorization command with token-ana, and the tests then
 * expect the services to answer as user ana. After all tests it clears Shiro's state for this
 * thread and stops the servers.
 */
package ec.gob.senescyt.sniese.commons.clients;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;

import ec.gob.senescyt.sniese.commons.filters.comandos.AutorizacionCommandFactory;
import ec.gob.senescyt.sniese.commons.security.PrincipalProvider;
import ec.gob.senescyt.sniese.commons.security.PrincipalProviderImpl;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.config.IniSecurityManagerFactory;
import org.apache.shiro.util.ThreadContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.ServiciosSimulados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Clientes de los servicios hermanos, con el usuario autenticado por SeguridadRealm como en una solicitud segura.
 */
public class ClientesServiciosTest {

    private static ServiciosSimulados servicios;

    private final ServicioFactory factory = new ServicioFactory("http://localhost:" + ServiciosSimulados.PUERTO_SERVICIOS + "/", "token");
    private final PrincipalProvider principalProvider = new PrincipalProviderImpl();

    @BeforeClass
    public static void autenticarUsuario() throws Exception {
        servicios = ServiciosSimulados.iniciar();
        // Installed before the command runs, because Shiro needs a security manager before any
        // subject can be authenticated.
        SecurityUtils.setSecurityManager(new IniSecurityManagerFactory("classpath:shiro.ini").getInstance());
        new AutorizacionCommandFactory().crearComando("token-ana").ejecutar();
    }

    @AfterClass
    public static void detenerServicios() {
        // ThreadContext.remove drops everything Shiro bound to this thread, so later test classes
        // running on it do not inherit ana's login.
        ThreadContext.remove();
        SecurityUtils.setSecurityManager(null);
        servicios.detener();
    }

    @Test
    public void obtieneArchivosPorIdsYHash() {
        ServicioArchivosCliente cliente = new ServicioArchivosCliente(factory, principalProvider);

        // The simulated service lists matches in its own table order, so ids 1 and 3 give
        // titulo.pdf and then foto.png, which puts foto.png at index 1.
        JsonNode archivos = cliente.obtenerArchivosConId(ImmutableList.of(1, 3));
        assertEquals(2, archivos.size());
        assertEquals("foto.png", archivos.get(1).get("nombre").asText());

        // The hash narrows the matches further: of ids 1 and 2, only file 2 has hash 41ab.
        JsonNode conHash = cliente.obtenerArchivosConId(ImmutableList.of(1, 2), "41ab");
        assertEquals(1, conHash.size());
        assertEquals(2, conHash.get(0).get("id").asInt());
    }

    @Test
    public void firmaYVerificaConLaContraseniaDelUsuario() {
        ServicioFirmaDigitalCliente cliente = new ServicioFirmaDigitalCliente(factory, principalProvider);

        // The service signs only when the token's user, the nombreUsuario sent and the password
        // all agree; with clave-luis the reply has no firma field.
        JsonNode firma = cliente.firmaDigital("Acta de grado", "clave-ana");
        assertEquals("ana", firma.get("usuario").asText());
        assertFalse(firma.get("firma").asText().isEmpty());
        assertNull(cliente.firmaDigital("Acta de grado", "clave-luis").get("firma"));

        assertTrue(cliente.verificarCredenciales("clave-ana"));
        assertFalse(cliente.verificarCredenciales("clave-luis"));
    }

    @Test
    public void obtienePaisPorId() {
        JsonNode pais = new ServicioGeograficoCliente(factory, principalProvider).obtenerPaisConId("1");
        assertEquals("Ecuador", pais.get("nombre").asText());
    }
}
