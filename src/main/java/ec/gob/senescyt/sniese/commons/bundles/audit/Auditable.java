package ec.gob.senescyt.sniese.commons.bundles.audit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Define los métodos que serán auditados.
 *
 * Ejemplo: @Auditable @POST public void metodoGuardar(Entidad entidad) {...}
 *
 * Los métodos anotados con Auditable deben tener cualquiera de los siguientes anotaciones: POST, PUT, DELETE
 * Ej: @POST, @PUT, @DELETE
 * Para que la auditoría sea correcta, la clase que contiene el método o el método en sí, deben estar anotados con RecursoSeguro.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Auditable {
}
