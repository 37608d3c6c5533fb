/*
 * Base Hibernate DAO for entities extending EntidadBase, built on Dropwizard's AbstractDAO. The
 * constructor reads the table name from the entity's @Table annotation. The class offers save,
 * merge, lookup by id or restriction, listing, deletion and a truncate for tests. Every method
 * works on currentSession(), so calls need a session bound to the current context.
 */
package ec.gob.senescyt.sniese.commons.dao;

import com.google.common.annotations.VisibleForTesting;

import ec.gob.senescyt.sniese.commons.core.EntidadBase;

import io.dropwizard.hibernate.AbstractDAO;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Table;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.SimpleExpression;

public abstract class AbstractServicioDAO<T extends EntidadBase> extends AbstractDAO<T> {

    protected String nombreTabla;
    protected String defaultSchema;

    public AbstractServicioDAO(SessionFactory sessionFactory, String defaultSchema) {
        super(sessionFactory);
        // Throws NullPointerException if the entity class has no @Table annotation, so each
        // subclass's entity needs one.
        this.nombreTabla = getEntityClass().getAnnotation(Table.class).name();
        this.defaultSchema = defaultSchema;
    }

    public T guardar(T entidad) {
        return persist(entidad);
    }

    public T actualizar(T entidad) {
        return (T )currentSession().merge(entidad);
    }

    public T obtenerPorId(Serializable id) {
        return this.get(id);
    }

    @VisibleForTesting
    public void limpiar() {
        // With schema "public" and table "alumnos" this runs "TRUNCATE public.alumnos CASCADE",
        // which also empties tables that reference it.
        String sqlQuery = String.format("TRUNCATE %s.%s CASCADE", defaultSchema, nombreTabla);
        Query query = currentSession().createSQLQuery(sqlQuery);
        query.executeUpdate();
    }

    public List<T> obtenerTodos() {
        return obtenerCriteria()
                .setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY)
                .list();
    }

    public T obtenerEntidadConRestriccion(SimpleExpression restriction) {
        Criteria criteria = obtenerCriteria();
        // uniqueResult returns null when nothing matches and throws when more than one row
        // matches.
        return (T) criteria.add(restriction).uniqueResult();
    }

    protected Criteria obtenerCriteria() {
        return currentSession().createCriteria(getEntityClass());
    }

    public void eliminar(Serializable id) {
        T registro = (T) currentSession().load(getEntityClass(), id);
        currentSession().delete(registro);
    }

    public String nombreDeLaColeccion() {
        return nombreTabla;
    }

    public List<T> encontrarPorIds(List<Long> ids) {
        return obtenerCriteria()
                .add(Restrictions.in("id", ids))
                .list();
    }
}
