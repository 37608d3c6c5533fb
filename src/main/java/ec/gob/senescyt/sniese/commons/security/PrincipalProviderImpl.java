/*
 * Exposes the Shiro subject bound to the current request and its principal, reading both fresh
 * from SecurityUtils on every call.
 */
package ec.gob.senescyt.sniese.commons.security;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

/**
 * 
 * Esta clase implementa las operaciones para obtener el usuario
 *
 */
public class PrincipalProviderImpl implements PrincipalProvider {

    @Override
    public Subject obtenerUsuarioAutenticado() {
        return SecurityUtils.getSubject();
    }

    @Override
    public Usuario obtenerUsuario() {
        // A principal of any other type makes this cast throw.
        return (Usuario) SecurityUtils.getSubject().getPrincipal();
    }
    
}
