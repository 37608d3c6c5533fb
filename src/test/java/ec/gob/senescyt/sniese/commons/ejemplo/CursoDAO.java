/*
 * Binds the generic AbstractServicioDAO to Curso, passing the session factory and schema straight
 * through.
 */
package ec.gob.senescyt.sniese.commons.ejemplo;

import ec.gob.senescyt.sniese.commons.dao.AbstractServicioDAO;

import org.hibernate.SessionFactory;

public class CursoDAO extends AbstractServicioDAO<Curso> {

    public CursoDAO(SessionFactory sessionFactory, String defaultSchema) {
        super(sessionFactory, defaultSchema);
    }
}
