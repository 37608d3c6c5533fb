package ec.gob.senescyt.sniese.commons.security;

import org.apache.shiro.subject.Subject;

/**
 * 
 * Esta interfaz determina un servicio para proveer los objetos principalProvider del
 * usuario.
 *
 */
public interface PrincipalProvider {

    /**
     * Este metodo obtiene el Subject del contexto del request actual.
     * @return Subject
     */
    public Subject obtenerUsuarioAutenticado();

    /**
     * Este metodo obtiene el usuario que es principal del Subject actual.
     * @return Usuario
     */
    Usuario obtenerUsuario();
}
