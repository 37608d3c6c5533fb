/*
 * Minimal microservice built on MicroservicioAplicacion. It hands the base class a Hibernate
 * bundle for Curso and Institucion through getHibernate, adds nothing at bootstrap, and when it
 * runs it registers CursoRecurso with a CursoDAO made from the session factory and the configured
 * default schema.
 */
package ec.gob.senescyt.sniese.commons.ejemplo;

import ec.gob.senescyt.sniese.commons.MicroservicioAplicacion;
import ec.gob.senescyt.sniese.commons.MicroservicioConfiguracion;

import io.dropwizard.db.DataSourceFactory;
import io.dropwizard.hibernate.HibernateBundle;
import io.dropwizard.setup.Bootstrap;
import io.dropwizard.setup.Environment;

/**
 * Microservicio de ejemplo que usa la librería: se inicia con "server src/test/resources/ejemplo.yml".
 */
public class EjemploAplicacion extends MicroservicioAplicacion<MicroservicioConfiguracion> {

    /**
     * Created with the instance, so it already exists whenever getHibernate is called; its data
     * source comes from the database section of the YAML.
     */
    private final HibernateBundle<MicroservicioConfiguracion> hibernate =
            new HibernateBundle<MicroservicioConfiguracion>(Curso.class, Institucion.class) {
                @Override
                public DataSourceFactory getDataSourceFactory(MicroservicioConfiguracion configuracion) {
                    return configuracion.getDataSourceFactory();
                }
            };

    public static void main(String[] args) throws Exception {
        new EjemploAplicacion().run(args);
    }

    @Override
    public void inicializar(Bootstrap<MicroservicioConfiguracion> bootstrap) {
    }

    @Override
    public void ejecutar(MicroservicioConfiguracion configuracion, Environment environment) {
        CursoDAO cursoDAO = new CursoDAO(getSessionFactory(), configuracion.getDefaultSchema());
        environment.jersey().register(new CursoRecurso(cursoDAO));
    }

    @Override
    protected HibernateBundle<MicroservicioConfiguracion> getHibernate() {
        return hibernate;
    }
}
