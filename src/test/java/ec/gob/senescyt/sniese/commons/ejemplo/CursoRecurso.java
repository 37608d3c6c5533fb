/*
 * JAX-RS resource at /cursos that reads and writes Curso rows as JSON through CursoDAO, with each
 * method in a Hibernate @UnitOfWork. The reads carry no security annotation, while POST, PUT and
 * DELETE carry @RecursoSeguro and @Auditable, and the tests expect those to require a known token
 * and to leave an audit record.
 */
package ec.gob.senescyt.sniese.commons.ejemplo;

import ec.gob.senescyt.sniese.commons.bundles.audit.Auditable;
import ec.gob.senescyt.sniese.commons.core.Lista;
import ec.gob.senescyt.sniese.commons.filters.RecursoSeguro;

import io.dropwizard.hibernate.UnitOfWork;

import javax.validation.Valid;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/cursos")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class CursoRecurso {

    private final CursoDAO cursoDAO;

    public CursoRecurso(CursoDAO cursoDAO) {
        this.cursoDAO = cursoDAO;
    }

    @GET
    @UnitOfWork
    public Lista<Curso> obtenerTodos() {
        // Wraps the list so the JSON body is an object with an elementos array rather than a bare
        // array.
        return new Lista<>(cursoDAO.obtenerTodos());
    }

    @GET
    @Path("/{id}")
    @UnitOfWork
    public Curso obtenerPorId(@PathParam("id") Long id) {
        return cursoDAO.obtenerPorId(id);
    }

    @POST
    @RecursoSeguro
    @Auditable
    @UnitOfWork
    public Curso guardar(@Valid Curso curso) {
        return cursoDAO.guardar(curso);
    }

    @PUT
    @RecursoSeguro
    @Auditable
    @UnitOfWork
    public Curso actualizar(@Valid Curso curso) {
        return cursoDAO.actualizar(curso);
    }

    /**
     * Returns nothing, so a successful delete answers 204 with no entity, which the audit records
     * as null.
     */
    @DELETE
    @Path("/{id}")
    @RecursoSeguro
    @Auditable
    @UnitOfWork
    public void eliminar(@PathParam("id") Long id) {
        cursoDAO.eliminar(id);
    }
}
