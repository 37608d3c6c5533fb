/*
 * Exercises AbstractServicioDAO through CursoDAO against the database of an EjemploAplicacion that
 * a class rule starts from ejemplo.yml. Each test opens its own session, binds it to Hibernate's
 * ManagedSessionContext, begins a transaction and empties the curso table. Afterwards the
 * transaction is rolled back, so no row outlives the test. reiniciarSesion forces each read that
 * follows it to go to the database.
 */
package ec.gob.senescyt.sniese.commons.dao;

import com.google.common.collect.ImmutableList;

import ec.gob.senescyt.sniese.commons.MicroservicioConfiguracion;
import ec.gob.senescyt.sniese.commons.ejemplo.Curso;
import ec.gob.senescyt.sniese.commons.ejemplo.CursoDAO;
import ec.gob.senescyt.sniese.commons.ejemplo.EjemploAplicacion;
import ec.gob.senescyt.sniese.commons.ejemplo.Institucion;

import io.dropwizard.testing.junit.DropwizardAppRule;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.context.internal.ManagedSessionContext;
import org.hibernate.criterion.Restrictions;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Operaciones de AbstractServicioDAO sobre filas reales, con la SessionFactory del microservicio de ejemplo.
 */
public class AbstractServicioDAOTest {

    @ClassRule
    public static final DropwizardAppRule<MicroservicioConfiguracion> APLICACION =
            new DropwizardAppRule<>(EjemploAplicacion.class, "src/test/resources/ejemplo.yml");

    private SessionFactory sessionFactory;
    private Session sesion;
    private CursoDAO cursoDAO;

    @Before
    public void abrirSesion() {
        sessionFactory = APLICACION.<EjemploAplicacion>getApplication().getSessionFactory();
        sesion = sessionFactory.openSession();
        // Bound so that this session is the factory's current session while no @UnitOfWork is
        // active to open one.
        ManagedSessionContext.bind(sesion);
        sesion.beginTransaction();
        // Uses the ejemplo schema, the same one whose migration EjemploAplicacionTest checks.
        cursoDAO = new CursoDAO(sessionFactory, "ejemplo");
        cursoDAO.limpiar();
    }

    @After
    public void cerrarSesion() {
        // Rolling back instead of committing undoes every insert, update and delete the test made,
        // limpiar included.
        sesion.getTransaction().rollback();
        ManagedSessionContext.unbind(sessionFactory);
        sesion.close();
    }

    @Test
    public void guardaConsultaYActualiza() {
        Curso redes = cursoDAO.guardar(curso("RED"));
        Curso bases = cursoDAO.guardar(curso("BDD"));
        reiniciarSesion();

        assertEquals("curso", cursoDAO.nombreDeLaColeccion());
        assertEquals(2, cursoDAO.obtenerTodos().size());
        assertEquals(redes.getId(), cursoDAO.obtenerPorId(redes.getId()).getId());
        assertEquals(bases.getId(), cursoDAO.obtenerEntidadConRestriccion(Restrictions.eq("codigo", "BDD")).getId());
        assertEquals(1, cursoDAO.encontrarPorIds(ImmutableList.of(bases.getId())).size());

        // After the clear, redes is detached, so the new name only reaches the database through
        // actualizar; the reload that follows proves it was written.
        redes.setNombre("Redes II");
        cursoDAO.actualizar(redes);
        reiniciarSesion();
        assertEquals("Redes II", cursoDAO.obtenerPorId(redes.getId()).getNombre());
    }

    @Test
    public void eliminaYLimpia() {
        Curso redes = cursoDAO.guardar(curso("RED"));
        cursoDAO.guardar(curso("BDD"));
        reiniciarSesion();

        cursoDAO.eliminar(redes.getId());
        reiniciarSesion();
        // A deleted id is expected to give null rather than an exception.
        assertNull(cursoDAO.obtenerPorId(redes.getId()));
        assertEquals(1, cursoDAO.obtenerTodos().size());

        cursoDAO.limpiar();
        assertTrue(cursoDAO.obtenerTodos().isEmpty());
    }

    private Curso curso(String codigo) {
        // Refers to institucion 1 by id alone, the same saved institution that
        // EjemploAplicacionTest posts as {"id":1}.
        return new Curso(codigo, "Curso " + codigo, DateTime.now(), new Institucion(1L));
    }

    /**
     * flush sends pending inserts and updates to the database and clear empties the session cache,
     * so later reads cannot be answered from objects still held in memory.
     */
    private void reiniciarSesion() {
        sesion.flush();
        sesion.clear();
    }
}
