/*
 * Holds fixture methods that exist only for their annotations and cover each case
 * ProveedorAuditoria checks: no Auditable, Auditable with RecursoSeguro under POST, GET, PUT and
 * DELETE, and Auditable without RecursoSeguro. Their bodies throw because they are only meant to
 * be inspected by reflection, never run.
 */
package ec.gob.senescyt.sniese.commons.bundles.audit;

import ec.gob.senescyt.sniese.commons.filters.RecursoSeguro;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;

public class SimuladorMetodoAuditoria {

    /**
     * Without Auditable, create returns the wrapped provider's dispatcher unchanged.
     */
    public void metodoSinAnotacionAuditable() {
        throw new UnsupportedOperationException();
    }

    @Auditable
    @RecursoSeguro
    @POST
    public void metodoConAnotacionAuditableYVerboPost() {
        throw new UnsupportedOperationException();
    }

    /**
     * GET is not an allowed verb, so create throws AnnotationFormatError with MENSAJE_VERBOS.
     */
    @Auditable
    @RecursoSeguro
    @GET
    public void metodoConAnotacionAuditableYVerboGet() {
        throw new UnsupportedOperationException();
    }

    @Auditable
    @RecursoSeguro
    @PUT
    public void metodoConAnotacionAuditableYVerboPut() {
        throw new UnsupportedOperationException();
    }

    @Auditable
    @RecursoSeguro
    @DELETE
    public void metodoConAnotacionAuditableYVerboDelete() {
        throw new UnsupportedOperationException();
    }

    /**
     * The class carries no RecursoSeguro either, so create throws AnnotationFormatError with
     * MENSAJE_RECURSO_SEGURO.
     */
    @Auditable
    @POST
    public void metodoConAnotacionAuditableYSinRecursoSeguro() {
        throw new UnsupportedOperationException();
    }
}
